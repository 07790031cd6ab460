// Stand-in for an outside analytics library's static helpers: access token and event log.
package fb;

import android.os.Bundle;
import java.util.*;

public final class b_2 {
    public static String accessToken;
    public static final List<Object[]> events = new ArrayList<>();

    public static String p() {
        return accessToken;
    }

    public static void C(Bundle bundle, String origin) {
        events.add(new Object[] {bundle, origin});
    }
}
