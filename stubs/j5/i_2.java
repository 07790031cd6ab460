// Stand-in for an outside library's wrapper holding a renderer in c.
package j5;

public class i_2 {
    public Object c;
}
