/*
 * Drives DispatchRunnable under Robolectric by building it from a target, an int, a parameter and
 * a case code, in that order, and calling run directly. The comment after each test's name lists
 * the cases it covers, and the @After method clears the static failure map that billingQuery
 * reads.
 */
package app.dispatch;

import static org.junit.Assert.*;

import android.content.*;
import android.graphics.Bitmap;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.ListenerSet;
import java.util.*;
import java.util.concurrent.CopyOnWriteArraySet;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
    private static void run(Object t, int i, Object p, int c) {
        new DispatchRunnable(t, i, p, c).run();
    }

    @After
    public void reset() {
        a4.a.failures.clear();
    }

    @Test
    public void handsValuesOn() { // 0, 1, 3, 4, 5, 6
        var t = new com.vungle.ads.internal.util.j_2();
        var bm = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        run(t, 3, bm, 0);
        assertTrue(t.bitmap == bm && t.id == 3);
        var h = new X6.b_2();
        var sink = new a2.b_2();
        h.e = sink;
        run(h, 7, "s", 3);
        assertTrue(sink.code == 7 && sink.value.equals("s"));
        var pl = new com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer();
        run(pl, 2, List.of("x"), 4);
        assertTrue(pl.position == 2 && pl.items.equals(List.of("x")));
        var ed = new DrmSessionEventListener.EventDispatcher();
        var l = new DrmSessionEventListener() {};
        run(ed, 6, l, 5);
        assertTrue(ed.listener == l && ed.state == 6);
        List<Object> got = new ArrayList<>();
        // Case 6 applies the event to each member of the set together with the int, in set order.
        run(new CopyOnWriteArraySet<>(List.of("a", "b")), 9, (ListenerSet.Event<Object>) (x, f) -> got.add(x + "" + f), 6);
        assertEquals(List.of("a9", "b9"), got);
        var h1 = new J0.k_2("a");
        var h2 = new J0.k_2("b");
        h2.d = true;
        got.clear();
        var set = new CopyOnWriteArraySet<>(List.of(h1, h2));
        // For case 1 the test expects h2, whose d is set, to be skipped. It expects h1 to reach
        // the consumer on both runs, and only the 5, not the -1, to be added to h1.b.
        run(set, 5, (J0.i_2) got::add, 1);
        run(set, -1, (J0.i_2) got::add, 1);
        assertEquals(List.of(5), h1.b.added);
        assertEquals(List.of("a", "a"), got);
        assertTrue(h1.c && !h2.c);
    }

    @Test
    public void billingQuery() { // 2
        Context ctx = RuntimeEnvironment.getApplication();
        var clientRef = new kotlin.jvm.internal.Ref.ObjectRef<O3.g_2>();
        var client = new O3.g_2();
        clientRef.element = client;
        // Case 2 is expected to query subscriptions through the client held in the Ref, passing
        // the int as the version and mode 1. With the Ref empty, the NullPointerException is
        // recorded against O3.f_2's class. After that, a run with the client back adds no further
        // query.
        run(clientRef, 4, ctx, 2);
        var q = (O3.e_2) client.queries.get(0)[1];
        assertTrue(client.queries.get(0)[0] == O3.t_2.SUBS && q.context == ctx && q.version == 4 && q.mode == 1);
        clientRef.element = null;
        run(clientRef, 4, ctx, 2);
        assertTrue(a4.a.failures.get(O3.f_2.class) instanceof NullPointerException);
        clientRef.element = client;
        run(clientRef, 4, ctx, 2);
        assertEquals(1, client.queries.size());
    }

    @Test
    public void results() { // 7, default
        var reg = new g.l_2();
        List<Object> got = new ArrayList<>();
        reg.a_3.put(1, "k");
        reg.e.put("k", new i.e_2((i.b_2<Object>) got::add));
        reg.d.add("k");
        // Case 7 is expected to hand the result to the callback for "k" only once. For "q", which
        // has no callback, the result goes into reg.f and the entry in reg.g is removed. Case 8
        // turns a SendIntentException into an intent-sender result intent that carries it.
        run(reg, 1, new P7.c_2("r"), 7);
        run(reg, 1, new P7.c_2("r"), 7);
        assertEquals(List.of("r"), got);
        reg.a_3.put(2, "q");
        reg.g.put("q", 0);
        run(reg, 2, new P7.c_2("r2"), 7);
        assertTrue(!reg.g.containsKey("q") && reg.f.get("q").equals("r2"));
        reg.a_3.put(3, "s");
        var ex = new IntentSender.SendIntentException();
        run(reg, 3, ex, 8);
        var in = (Intent) reg.f.get("s");
        assertEquals("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST", in.getAction());
        assertSame(ex, in.getSerializableExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION"));
        assertEquals(0, reg.g.get("s"));
    }
}
