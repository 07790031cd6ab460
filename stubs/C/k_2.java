// Stand-in for an outside library's enum helper.
package C;

public class k_2 {
    /** Ordinal of a 1-based enum constant value. */
    public static int d(int value) {
        if (value == 0) throw new NullPointerException();
        return value - 1;
    }
}
