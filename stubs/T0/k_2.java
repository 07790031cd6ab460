// Stand-in for an outside media library's playlist segment with its url n.
package T0;

public class k_2 {
    public final Object n;

    public k_2(Object n) {
        this.n = n;
    }
}
