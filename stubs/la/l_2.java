// Stand-in for an outside library's array helper: membership test.
package la;

import java.util.Objects;

public final class l_2 {
    public static boolean I0(Object[] items, Object element) {
        for (Object item : items) {
            if (Objects.equals(item, element)) return true;
        }
        return false;
    }
}
