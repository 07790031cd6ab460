// Stand-in for an outside analytics library's code lists: excluded a, qualifying b, count e, buffer b().
package G3;

import java.util.*;

public final class i_2 {
    public static Integer[] a = {};
    public static Integer[] b = {};
    public static int e;
    private static final List<String> items = new ArrayList<>();

    public static List<String> b() {
        return items;
    }
}
