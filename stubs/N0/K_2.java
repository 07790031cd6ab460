// Stand-in for an outside media library's playback info update.
package N0;

public class K_2 {
    public int a, d;
    public boolean c;
    public h0_2 e;

    public K_2(int a, boolean c, int d, h0_2 e) {
        this.a = a;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
