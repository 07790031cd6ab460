// Stand-in for an outside media library's listener holder: listener a, flags b, c, released d.
package J0;

import java.util.*;

public class k_2 {
    public final Object a;
    public final Flags b = new Flags();
    public boolean c;
    public boolean d;

    public k_2(Object a) {
        this.a = a;
    }

    public static class Flags {
        public final List<Integer> added = new ArrayList<>();

        public void d(int flag) {
            added.add(flag);
        }
    }
}
