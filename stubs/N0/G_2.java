// Stand-in for an outside media library's player state; u0 keeps the last info it was given.
package N0;

import G0.V_2;

public class G_2 {
    public int I, J, l0;
    public boolean K;
    public h0_2 k0;
    public long m0;
    public Object[] p = {};
    public V_2 o = new V_2();
    public Object[] update;

    public void u0(h0_2 info, int changeReason, boolean discontinuity, int discontinuityReason,
            long discontinuityPositionUs, int mediaItemTransition, boolean repeat) {
        k0 = info;
        update = new Object[] {info, changeReason, discontinuity, discontinuityReason,
                discontinuityPositionUs, mediaItemTransition, repeat};
    }
}
