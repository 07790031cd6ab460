// Stand-in for an outside media library's period: e is its position in the window (us).
package G0;

public class V_2 {
    public long e;
}
