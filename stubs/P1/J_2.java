// Stand-in for an outside media library's stream reader.
package P1;

public class J_2 {
    public final int type;
    public final J0.o_2 info;
    public int inits;
    public J0.u_2 adjuster;
    public j1.p_2 output;
    public I_2 ids;

    public J_2(int type, J0.o_2 info) { this.type = type; this.info = info; }

    public void b(J0.u_2 adjuster, j1.p_2 output, I_2 ids) {
        inits++; this.adjuster = adjuster; this.output = output; this.ids = ids;
    }
}
