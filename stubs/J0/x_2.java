// Stand-in for an outside media library's shared constants.
package J0;

public class x_2 {
    public static final byte[] f = new byte[0];
}
