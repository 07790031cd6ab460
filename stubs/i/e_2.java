// Stand-in for an outside activity-result registry entry holding its callback a.
package i;

public class e_2 {
    public final Object a;

    public e_2(Object a) {
        this.a = a;
    }
}
