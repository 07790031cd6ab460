// Stand-in for an outside analytics library's connector.
package S6;

import android.os.Bundle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class c_2 implements b_2 {
    public final Api a_3 = new Api();
    public final List<String> events = new ArrayList<>();
    public final List<Bundle> params = new ArrayList<>();

    /** Logs event name for origin with its params. */
    public void a(String origin, String name, Bundle p) {
        events.add(origin + ":" + name);
        params.add(p);
    }

    public static class Api {
        public final Sdk a = new Sdk();
    }

    public static class Sdk {
        public final Map<String, Object> props = new HashMap<>();
        /** Sets user property name for origin. */
        public void zzk(String origin, String name, Object value, boolean fromApp) { props.put(origin + ":" + name, value); }
    }
}
