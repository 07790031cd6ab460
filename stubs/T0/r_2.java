// Stand-in for an outside media library's loader callback; d.c_4 holds the playlist tracker.
package T0;

public class r_2 {
    public final Holder d = new Holder();

    public static class Holder {
        public Object c_4;
    }
}
