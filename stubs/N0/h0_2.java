// Stand-in for an outside media library's playback info: timeline a, period b, positions d, s.
package N0;

import G0.X_2;

public class h0_2 {
    public X_2 a;
    public b1.G_2 b;
    public long d, s;

    public h0_2(X_2 a, b1.G_2 b, long d, long s) {
        this.a = a;
        this.b = b;
        this.d = d;
        this.s = s;
    }
}
