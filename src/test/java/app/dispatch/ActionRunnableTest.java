/*
 * Drives ActionRunnable under Robolectric by building it with a numeric code, a target and a
 * parameter and calling run at once on the test thread; the comment after each test's name lists
 * the codes it covers. Outcomes are read from fields of small doubles and from static collections,
 * which the @After method empties so tests do not see each other's state. task passes a fresh
 * TaskCompletionSource as the parameter and returns its Task, so a code's result or exception can
 * be read from it directly.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.*;
import android.os.Process;
import android.widget.EditText;
import com.google.android.gms.tasks.*;
import io.flutter.plugin.common.MethodChannel;
import java.io.IOException;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ActionRunnableTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    private static void run(int c, Object t, Object p) {
        new ActionRunnable(c, t, p).run();
    }

    private static Task<Object> task(int c, Object t) {
        var s = new TaskCompletionSource<Object>();
        run(c, t, s);
        return s.getTask();
    }

    /**
     * Static state outlives each test: the failure map, the recent-item arrays, list and counter,
     * the stored context, app id and token, logged events, registered apps and delayed runs.
     * Thread priority and StrictMode policy go back to defaults because code 26 sets them on this
     * same thread.
     */
    @After
    public void reset() {
        a4.a.failures.clear();
        G3.i_2.a = G3.i_2.b = new Integer[0];
        G3.i_2.e = 0;
        G3.i_2.b().clear();
        com.facebook.t_2.context = null;
        com.facebook.t_2.appId = fb.b_2.accessToken = null;
        com.facebook.appevents.k_2.logged.clear();
        Y9.f_2.j.clear();
        O6.h_2.apps.clear();
        a2.d_2.ran.clear();
        Process.setThreadPriority(0);
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
    }

    @Test
    public void handsValuesOn() { // 0, 1, 12, 13, 18, 21, 24
        var r = new com.vungle.ads.internal.j1_2();
        run(0, "id", r);
        assertEquals("id", r.received);
        List<Object> got = new ArrayList<>();
        // Code 1 is expected to pass the whole list as one success value, so got holds a list
        // inside a list.
        run(1, new C9.b_2(new MethodChannel.Result() {
            public void success(Object o) { got.add(o); }
            public void error(String c, String m, Object d) {}
            public void notImplemented() {}
        }), new ArrayList<>(List.of(1)));
        assertEquals(List.of(List.of(1)), got);
        var sink = new f1.e_2();
        run(12, new J0.o_2(21, null, 0, null, new byte[0]), sink);
        assertEquals("21/und/0", sink.value);
        var fc = new K.b_2();
        run(13, fc, Typeface.MONOSPACE);
        assertSame(Typeface.MONOSPACE, fc.typeface);
        var pv = new androidx.media3.ui.PlayerView(ctx);
        var bm = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        run(18, pv, bm);
        assertSame(bm, ((BitmapDrawable) pv.artwork.getDrawable()).getBitmap());
        var outer = new R9.i_2();
        outer.b = new R9.i_2();
        run(21, outer, "v");
        assertEquals("v", ((R9.i_2) outer.b).value);
        var h = new v7.b_2();
        var ev = new v7.a();
        // The handler travels as the key of a Map.entry, and code 24 is expected to give the event
        // to that key.
        run(24, Map.entry(h, 1), ev);
        assertSame(ev, h.received);
    }

    @Test
    public void shieldedBranches() { // 5, 9
        // Code 5 copies the EditText's text to the target. After a4.a.a is called with F3.e_2's
        // class and an Error, the same call is expected to leave the text alone, which the null
        // set just before makes visible.
        var w = new F3.e_2();
        var et = new EditText(ctx);
        et.setText("hi");
        run(5, et, w);
        assertEquals("hi", w.text);
        w.text = null;
        a4.a.a(F3.e_2.class, new Error());
        run(5, et, w);
        assertNull(w.text);
        // With a context stored first, code 9 is expected to log one entry holding that context, a
        // null, the bundle and the event name, in that order.
        com.facebook.t_2.context = ctx;
        var b = new Bundle();
        run(9, "evt", b);
        assertArrayEquals(new Object[] {ctx, null, b, "evt"}, com.facebook.appevents.k_2.logged.get(0));
    }

    @Test
    public void completesSources() { // 7, 25, 27, 28
        // Codes 7 and 25 complete the source from a Callable, and the IOException must reach the
        // Task as itself, not wrapped.
        Callable<?> boom = () -> { throw new IOException(); };
        assertEquals("r", task(7, new F7.w_2(() -> "r")).getResult());
        assertTrue(task(7, new F7.w_2(boom)).getException() instanceof IOException);
        // One item is put in Y9.f_2.j first; the test expects it kept after the failing run and
        // gone after a run that returns null.
        Y9.f_2.j.add(1);
        assertTrue(task(25, new Y9.f_2(boom)).getException() instanceof IOException);
        assertEquals(1, Y9.f_2.j.size());
        assertTrue(task(25, new Y9.f_2(() -> null)).isSuccessful() && Y9.f_2.j.isEmpty());
        var fut = new Z6.i_2();
        run(27, (Callable<?>) () -> "v", new n2.j_2(fut));
        assertEquals("v", fut.value);
        run(27, boom, new n2.j_2(fut));
        assertTrue(fut.failure instanceof IOException);
        // Code 28 succeeds for a key whose registered app is marked deleted and fails with
        // IllegalStateException for a key with no app.
        var app = new O6.h_2();
        app.deleted = true;
        O6.h_2.apps.put("x", app);
        assertTrue(task(28, "x").isSuccessful());
        assertTrue(task(28, "y").getException() instanceof IllegalStateException);
    }

    @Test
    public void recentItems() { // 8
        // Key 1 is in both arrays and adds nothing; key 2 is only in the second array, and its
        // items go in newest first.
        G3.i_2.a = new Integer[] {1};
        G3.i_2.b = new Integer[] {1, 2};
        run(8, 1, List.of("no"));
        for (int k = 0; k < 5; k++) run(8, 2, List.of("x" + k));
        assertEquals(List.of("x4", "x3", "x2", "x1", "x0"), G3.i_2.b());
        // A sixth item is expected to empty the list and reset the counter to 0, rather than drop
        // the oldest item.
        run(8, 2, List.of("y"));
        assertTrue(G3.i_2.b().isEmpty());
        assertEquals(0, G3.i_2.e);
    }

    @Test
    public void indexer() throws Exception { // 10, 11
        // Code 10 is expected to run the task twice within five seconds on a new Timer, cancel the
        // old Timer so that scheduling on it throws, and clear ix.d.
        var ix = new H3.l_2();
        var old = new Timer();
        ix.c = old;
        ix.d = "h";
        var runs = new CountDownLatch(2);
        run(10, ix, new H3.k_2(runs::countDown));
        assertTrue(runs.await(5, TimeUnit.SECONDS));
        ix.c.cancel();
        assertNull(ix.d);
        assertThrows(IllegalStateException.class, () -> old.schedule(new H3.k_2(() -> {}), 1));
        // Code 11 is expected to build a Bundle with the tree, the token and the app id and to
        // store a fixed hex string in ix.d; running the same tree again builds no request.
        com.facebook.t_2.appId = "app";
        fb.b_2.accessToken = "tok";
        run(11, "{}", ix);
        var rq = (Bundle) ix.request;
        assertEquals(List.of("{}", "tok", "app"), List.of(rq.getString("tree"), rq.getString("access_token"), rq.getString("app_id")));
        assertEquals("99914b932bd37a50b983c5e7c90ae93b", ix.d);
        ix.request = null;
        run(11, "{}", ix);
        assertNull(ix.request);
    }

    @Test
    public void playbackInfoUpdate() { // 14
        var pl = new N0.G_2();
        G0.X_2 cur = new G0.X_2(), child = new G0.X_2();
        cur.periods.put("u", 0L);
        var id = new b1.G_2("u", -1);
        pl.k0 = new N0.h0_2(cur, id, 0, 0);
        pl.I = 2;
        var src = new N0.F_2();
        pl.p = new Object[] {src};
        var tl = new N0.m0(child);
        tl.periods.put("u", 500_000L);
        var info = new N0.h0_2(tl, id, 2_000_000, 0);
        // With pl.I at 2, pl.update stays null after the first call. After the second call it
        // holds the first call's true and 3, although the second call passed false and 0.
        run(14, pl, new N0.K_2(1, true, 3, info));
        assertNull(pl.update);
        run(14, pl, new N0.K_2(1, false, 0, info));
        assertSame(child, src.b);
        // The expected 2_500_000 is the info's 2_000_000 plus the 500_000 set for period "u" on
        // the new timeline.
        assertArrayEquals(new Object[] {info, 1, true, 3, 2_500_000L, -1, false}, pl.update);
        assertFalse(pl.K);
        // With an empty timeline, the info's 7 is expected unchanged, and l0 and m0 go back to -1
        // and 0.
        pl.l0 = 4;
        pl.m0 = 9;
        var empty = new N0.h0_2(new G0.X_2(), id, 7, 0);
        run(14, pl, new N0.K_2(0, true, 2, empty));
        assertArrayEquals(new Object[] {empty, 1, true, 2, 7L, -1, false}, pl.update);
        assertEquals(-1, pl.l0);
        assertEquals(0, pl.m0);
    }

    @Test
    public void mediaEvents() { // 15, 16, 17, 19, 20
        // Code 15 is expected to rethrow the N0.m raised by the message's handler inside a
        // RuntimeException, with the message still marked processed.
        var msg = new N0.k0_2((t, o) -> { throw new N0.m("bad"); }, 1, null);
        var e = assertThrows(RuntimeException.class, () -> run(15, null, msg));
        assertTrue(e.getCause() instanceof N0.m && msg.processed);
        var l = new N0.D_2();
        l.b.s.e.e = new b1.G_2("p", -1);
        var d = new M2.a();
        d.d = l;
        run(16, d, new N0.f_2());
        var ev = l.b.s.sent.get(0);
        assertEquals(List.of("p", 1013, 27), List.of(ev[0], ev[1], ((I7.g_2) ev[2]).a));
        var r = new P0.K_2();
        r.G0_3.c = new Handler(Looper.getMainLooper());
        var w = new j5.i_2();
        w.c = r;
        var cfg = new P0.I_2();
        run(17, w, cfg);
        // Code 17 delivers through the Handler on the main looper, so the looper is idled before
        // the delivery is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new Object[] {cfg, 2}, r.G0_3.delivered.get(0));
        var pb = new U0.b_2();
        var tr = new T0.l_2();
        tr.c.e.put("u", pb);
        var cb = new T0.r_2();
        cb.d.c_4 = tr;
        run(19, cb, new T0.k_2("u"));
        assertEquals(true, pb.refreshed);
        pb.j = true;
        var uri = Uri.parse("http://x");
        run(20, pb, uri);
        assertFalse(pb.j);
        assertSame(uri, pb.loaded);
    }

    @Test
    public void providers() { // 22, 23
        List<Object> got = new ArrayList<>();
        // Code 22 gives the provider to the consumer and keeps it, and a second call throws
        // IllegalStateException. Code 23 is expected to add the provider to set.a until set.b
        // exists, and after that to add its value "v" to set.b.
        var pr = new Y6.n(got::add);
        y7.b_2 inst = () -> "v";
        run(22, pr, inst);
        assertEquals(List.of(inst), got);
        assertSame(inst, pr.b);
        assertThrows(IllegalStateException.class, () -> run(22, pr, inst));
        var set = new Y6.m();
        run(23, set, inst);
        assertTrue(set.a.contains(inst));
        set.b = new HashSet<>();
        run(23, set, inst);
        assertEquals(Set.of("v"), set.b);
    }

    @Test
    public void threadSettingsAndDelayedPost() { // 26, default
        var pol = new StrictMode.ThreadPolicy.Builder().detectAll().build();
        Object[] seen = new Object[2];
        run(26, new Z6.a(10, pol), (Runnable) () -> {
            seen[0] = Process.getThreadPriority(Process.myTid());
            seen[1] = StrictMode.getThreadPolicy().toString();
        });
        assertArrayEquals(new Object[] {10, pol.toString()}, seen);
        // 99 has no case and falls to the default. The test expects that branch to post work on
        // the main looper that records the context 5 seconds later: it has not run at 4999 ms and
        // has run by 5999 ms.
        run(99, null, ctx);
        var lp = shadowOf(Looper.getMainLooper());
        lp.idleFor(Duration.ofMillis(4999));
        assertTrue(a2.d_2.ran.isEmpty());
        lp.idleFor(Duration.ofMillis(1000));
        assertSame(ctx, a2.d_2.ran.get(0).context);
    }
}
