// Stand-in for an outside library's result holder with its value c.
package P7;

public class c_2 {
    public final Object c;

    public c_2(Object c) {
        this.c = c;
    }
}
