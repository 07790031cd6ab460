// Stand-in for an outside graphics library's shader attribute.
package F5;

public class D_2 {
    public final int a;
    public D_2(int a) { this.a = a; }
}
