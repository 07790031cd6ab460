// Stand-in for an outside analytics library's crash shield: a class that failed once is disabled.
package a4;

import java.util.*;

public final class a {
    public static final Map<Class<?>, Throwable> failures = new HashMap<>();

    public static boolean b(Class<?> type) {
        return failures.containsKey(type);
    }

    public static void a(Class<?> type, Throwable t) {
        failures.put(type, t);
    }
}
