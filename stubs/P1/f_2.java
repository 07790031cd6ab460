// Stand-in for an outside media library's reader factory.
package P1;

import java.util.ArrayList;
import java.util.List;

public class f_2 {
    final int[] types;
    public final List<J_2> made = new ArrayList<>();

    /** Supports only the given stream types. */
    public f_2(int... types) { this.types = types; }

    public J_2 a(int type, J0.o_2 info) {
        for (int t : types) {
            if (t == type) { J_2 r = new J_2(type, info); made.add(r); return r; }
        }
        return null;
    }
}
