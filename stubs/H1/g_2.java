// Stand-in for an outside media library's bit reader.
package H1;

public class g_2 {
    public final byte[] b;
    int bit;

    public g_2(byte[] b) { this.b = b; }

    public void q(int byteOffset) { bit = byteOffset * 8; }
    public void t(int bits) { bit += bits; }
    public int i(int bits) {
        int v = 0;
        for (int k = 0; k < bits; k++, bit++) v = (v << 1) | ((b[bit >> 3] >> (7 - (bit & 7))) & 1);
        return v;
    }
}
