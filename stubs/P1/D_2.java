// Stand-in for an outside media library's section reader interface.
package P1;

public interface D_2 {
    void a(J0.p_2 section);
    void b(J0.u_2 adjuster, j1.p_2 output, I_2 ids);
}
