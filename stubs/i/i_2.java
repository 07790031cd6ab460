// Stand-in for an outside activity-result registry: keys a_3, launched d, callbacks e, results f, g.
package i;

import android.content.Intent;
import java.util.*;

public class i_2 {
    public final Map<Integer, String> a_3 = new HashMap<>();
    public final Set<String> d = new HashSet<>();
    public final Map<String, Object> e = new HashMap<>(), f = new HashMap<>(), g = new HashMap<>();

    public boolean a(int requestCode, int resultCode, Intent data) {
        String key = a_3.get(requestCode);
        if (key == null) return false;
        g.put(key, resultCode);
        f.put(key, data);
        return true;
    }
}
