// Stand-in for an outside media library's timeline: period uid to position in window (us).
package G0;

import java.util.*;

public class X_2 {
    public final Map<Object, Long> periods = new HashMap<>();

    public boolean p() {
        return periods.isEmpty();
    }

    public V_2 g(Object uid, V_2 period) {
        period.e = periods.get(uid);
        return period;
    }
}
