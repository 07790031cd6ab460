// Stand-in for an outside media library's playlist tracker; c.e maps urls to playlist bundles.
package T0;

import java.util.*;

public class l_2 {
    public final Bundles c = new Bundles();

    public static class Bundles {
        public final Map<Object, Object> e = new HashMap<>();
    }
}
