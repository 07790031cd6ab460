// Stand-in for an outside library's holder of a result sink in e.
package X6;

public class b_2 {
    public Object e;
}
