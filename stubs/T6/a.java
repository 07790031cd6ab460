// Stand-in for an outside analytics library's origin and property checks.
package T6;

import java.util.HashSet;
import java.util.Set;

public class a {
    /** Origins, or "origin:name" pairs, that may not log. */
    public static final Set<String> blocked = new HashSet<>();

    public static boolean a(String origin) {
        return origin != null && !origin.isEmpty() && !blocked.contains(origin);
    }

    public static boolean c(String origin, String name) {
        return name != null && !name.isEmpty() && !blocked.contains(origin + ":" + name);
    }
}
