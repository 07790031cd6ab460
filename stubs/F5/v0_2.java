// Stand-in for an outside analytics library's measurement service and its parts.
package F5;

import android.os.Bundle;
import com.google.android.gms.internal.measurement.zzdd;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class v0_2 {
    public final Config e = new Config();
    public final Logger g = new Logger();
    public final Exec h = new Exec();
    public final Part i = new Part(this);
    public Object j = new Object();
    public final Tracker m = new Tracker(this);
    public final Part o = new Part(this);

    static void check(Object part, String what) {
        if (part == null) throw new IllegalStateException(what + " not created");
    }
    public static void i(Object part) { check(part, "Engagement tracker"); }
    public static void j(Object part) { check(part, "Referrer handler"); }
    public static void k(Object part) { check(part, "Component"); }
    public static void l(Object part) { check(part, "Service"); }

    public static class Config {
        public boolean n;
        public boolean N() { return n; }
    }

    public static class Log {
        public final List<String> lines = new ArrayList<>();
        public void a(String msg) { lines.add(msg); }
        public void b(String msg, Throwable t) { lines.add(msg + ": " + t); }
    }

    public static class Logger {
        public final Log g = new Log();
        public final Log o = new Log();
    }

    /** Runs each task at once and keeps it, in order. */
    public static class Exec {
        public final List<Runnable> q = new ArrayList<>();
        public void H(Runnable r) { q.add(r); r.run(); }
    }

    /** A part of the service: the runnables record their last time and kind here. */
    public static class Part {
        public final v0_2 b;
        public long time = -1;
        public int kind = -1;
        public Part(v0_2 b) { this.b = b; }
    }

    /** Screen tracker: screens by activity key in g, current d, last e, pending j. */
    public static class Tracker extends Part {
        public k1_2 d, e, j, sent;
        public final Map<Integer, k1_2> g = new HashMap<>();
        public zzdd h, created;
        public Bundle createdState;
        public boolean i, l;
        public final Object m = new Object();
        public Tracker(v0_2 b) { super(b); }

        public void F(zzdd activity, Bundle savedState) { created = activity; createdState = savedState; }

        public k1_2 I(zzdd activity) {
            k1_2 screen = g.get(activity.zza);
            if (screen == null) {
                screen = new k1_2(activity.zzb, null, activity.zza);
                g.put(activity.zza, screen);
            }
            return screen;
        }

        public void G(String name, k1_2 screen, boolean force) {
            screen.a = name;
            d = screen;
        }
    }
}
