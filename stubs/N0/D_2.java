// Stand-in for an outside media library's component listener: b.s is its analytics collector.
package N0;

import java.util.*;

public class D_2 implements P0.m {
    public final Owner b = new Owner();

    public static class Owner {
        public final Collector s = new Collector();
    }

    public static class Tracker {
        public Object e;
    }

    public static class Collector {
        public final Tracker e = new Tracker();
        public final List<Object[]> sent = new ArrayList<>();

        public Object c(b1.G_2 periodId) {
            return periodId == null ? null : periodId.a;
        }

        public void l(Object eventTime, int eventId, I7.g_2 event) {
            sent.add(new Object[] {eventTime, eventId, event});
        }
    }
}
