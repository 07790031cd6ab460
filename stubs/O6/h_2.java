// Stand-in for an outside app framework's named app instance with its component registry.
package O6;

import java.util.*;

public class h_2 {
    public static final Map<String, h_2> apps = new HashMap<>();
    public final Map<Class<?>, Object> components = new HashMap<>();
    public boolean deleted;

    public static h_2 f(String name) {
        h_2 app = apps.get(name);
        if (app == null) throw new IllegalStateException("No app named " + name);
        return app;
    }

    public static h_2 e() {
        return f("[DEFAULT]");
    }

    public void b() {
        if (deleted) throw new IllegalStateException("App was deleted");
    }

    public Object c(Class<?> type) {
        return components.get(type);
    }
}
