// Stand-in for an outside library's listener event carrying an int a.
package I7;

public class g_2 {
    public final int a;

    public g_2(int a) {
        this.a = a;
    }
}
