// Stand-in for an outside media library's parsable byte array.
package J0;

import java.nio.charset.Charset;

public class p_2 {
    public final byte[] a_3;
    public int b;

    public p_2(byte[] data) { a_3 = data; }

    public int a() { return a_3.length - b; }
    public int t() { return a_3[b++] & 0xFF; }
    public int z() { return (t() << 8) | t(); }
    public long v() { return ((long) z() << 16) | z(); }
    public void G(int n) { b += n; }
    public void F(int position) { b = position; }
    public void e(byte[] dst, int off, int len) { System.arraycopy(a_3, b, dst, off, len); b += len; }
    public String r(int len, Charset cs) { String s = new String(a_3, b, len, cs); b += len; return s; }
}
