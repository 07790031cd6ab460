// Stand-in for an outside analytics library's lifecycle owner, holding its service.
package F5;

public class c1_2 {
    public final Object b;
    public c1_2(Object b) { this.b = b; }
}
