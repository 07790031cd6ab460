// Stand-in for an outside graphics library's shader uniform.
package F5;

public class C_2 {
    public final int a;
    public C_2(int a) { this.a = a; }
}
