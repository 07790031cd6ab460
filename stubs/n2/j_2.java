// Stand-in for an outside library's task holding its future in c.
package n2;

public class j_2 {
    public Object c;

    public j_2(Object c) {
        this.c = c;
    }
}
