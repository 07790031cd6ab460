// Stand-in for an outside plug-in host's system bar style.
package R9;

public class c_2 {
    /** b, c: status and navigation bar brightness (0 unset, else 1-based); d, e, f: colours; g, h: contrast enforced. */
    public int b, c;
    public Integer d, e, f;
    public Boolean g, h;

    public c_2(int b, int c, Integer d, Integer e, Integer f, Boolean g, Boolean h) {
        this.b = b; this.c = c; this.d = d; this.e = e; this.f = f; this.g = g; this.h = h;
    }
}
