/*
 * Tests ActivityLifecycleListener in two set-ups. The no-argument listener logs analytics for
 * activities opened from a message. l1, built with mode 1 around the test double v0_2, records
 * activity creation and screen tracking in that double's fields. open builds an activity whose
 * intent carries a message id and an analytics bundle with e and tc flags and the campaign "camp",
 * and the @After method clears the app registry, logged events and blocked names that the tests
 * share.
 */
package app.overlay;

import static org.junit.Assert.*;

import F5.*;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import com.google.android.gms.internal.measurement.zzdd;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleListenerTest {
    final v0_2 s = new v0_2();
    final ActivityLifecycleListener l1 = new ActivityLifecycleListener(new c1_2(s), 1);

    @After public void reset() { O6.h_2.apps.clear(); fb.b_2.events.clear(); T6.a.blocked.clear(); }

    static Activity open(String id, String e, String tc) {
        Bundle d = new Bundle();
        d.putString("google.c.a.e", e);
        d.putString("google.c.a.tc", tc);
        d.putString("google.c.a.c_id", "camp");
        return Robolectric.buildActivity(Activity.class, new Intent().putExtra("message_id", id).putExtra("gcm.n.analytics_data", d)).get();
    }

    @Test public void mode2LogsEachMessageOnceAndConvertsOnlyWithTc() {
        S6.c_2 c = new S6.c_2();
        O6.h_2 app = new O6.h_2();
        app.components.put(S6.b_2.class, c);
        O6.h_2.apps.put("[DEFAULT]", app);
        ActivityLifecycleListener l = new ActivityLifecycleListener();
        // The same message id sent twice is expected to be handled once: one "_no" event, one
        // conversion event, and the campaign stored under "fcm:_ln".
        l.onActivityCreated(open("m1", "1", "1"), null);
        l.onActivityCreated(open("m1", "1", "1"), null);
        assertEquals("camp", c.a_3.a.props.get("fcm:_ln"));
        assertEquals("[fcm:_cmp]", c.events.toString());
        assertEquals(1, fb.b_2.events.size());
        assertEquals("_no", fb.b_2.events.get(0)[1]);
        // m2, with tc "0", and m3, with e "0", add no conversion and only one logged event between
        // them.
        l.onActivityCreated(open("m2", "1", "0"), null);
        l.onActivityCreated(open("m3", "0", "1"), null);
        assertEquals(1, c.events.size());
        assertEquals(2, fb.b_2.events.size());
        // With "fcm:_ln" blocked, m4 still counts a conversion but leaves the properties empty.
        T6.a.blocked.add("fcm:_ln");
        c.a_3.a.props.clear();
        l.onActivityCreated(open("m4", "1", "1"), null);
        assertTrue(c.a_3.a.props.isEmpty());
        assertEquals(2, c.events.size());
        // Called directly with no analytics component registered, logNotificationAnalytics still
        // logs, and the total reaches four.
        app.components.clear();
        new ActivityLifecycleListener().logNotificationAnalytics(open("m1", "1", "1").getIntent());
        assertEquals(4, fb.b_2.events.size());
    }

    zzdd info(Intent i) { return new zzdd(7, "Screen", i); }

    @Test public void mode1CreatedPostsReferrerTaskAndAlwaysCallsF() {
        Bundle saved = new Bundle();
        // A referrer query in the data URI gives an entrance hit with source "auto". A
        // referral_url extra with a saved state gives a non-entrance hit with source "gs".
        l1.trackActivityCreated(info(new Intent(null, Uri.parse("https://a.test/p?referrer=r1"))), null);
        T0_2 t = (T0_2) s.h.q.get(0);
        assertTrue(t.entrance);
        assertEquals("auto", t.source);
        assertEquals("r1", t.referrer);
        Intent ref = new Intent(null, Uri.parse("mailto:x")).putExtra("com.android.vending.referral_url", "https://b.test/?referrer=r2");
        l1.trackActivityCreated(info(ref), saved);
        t = (T0_2) s.h.q.get(1);
        assertFalse(t.entrance);
        assertEquals("gs", t.source);
        assertSame(saved, s.m.createdState);
        s.m.created = null;
        // An intent with nothing to read posts no hit, and with s.j null a Throwable is caught and
        // logged. In both cases s.m.created is still set.
        l1.trackActivityCreated(info(new Intent()), null);
        assertEquals(2, s.h.q.size());
        assertNotNull(s.m.created);
        s.j = null;
        s.m.created = null;
        l1.trackActivityCreated(info(new Intent(null, Uri.parse("https://a.test/"))), null);
        assertTrue(s.g.g.lines.get(0).startsWith("Throwable caught in onActivityCreated"));
        assertNotNull(s.m.created);
    }

    @Test public void mode1TracksScreensWhenEnabled() {
        // With s.e.n set, resuming tracks the activity under its canonical class name, and saving
        // the state writes that name into the screen_service bundle. Pausing then moves the screen
        // from d to e and sends it.
        s.e.n = true;
        Activity a = Robolectric.buildActivity(Activity.class).get();
        l1.onActivityResumed(a);
        v0_2.Tracker t = s.m;
        assertEquals(zzdd.zza(a), t.h);
        assertEquals(1, t.kind);
        assertEquals(0, s.i.kind);
        assertSame(t.g.get(zzdd.zza(a).zza), t.d);
        assertEquals(a.getClass().getCanonicalName(), t.d.a);
        assertTrue(s.o.time >= 0);
        Bundle out = new Bundle();
        l1.onActivitySaveInstanceState(a, out);
        assertEquals(t.d.a, out.getBundle("com.google.app_measurement.screen_service").getString("name"));
        k1_2 screen = t.d;
        l1.onActivityPaused(a);
        assertTrue(t.i && !t.l);
        assertSame(screen, t.e);
        assertSame(screen, t.sent);
        assertNull(t.d);
        assertEquals(1, s.i.kind);
        l1.onActivityDestroyed(a);
        assertNull(t.h);
        assertTrue(t.g.isEmpty());
    }

    @Test public void mode1SkipsScreensWhenDisabled() {
        Activity a = Robolectric.buildActivity(Activity.class).get();
        v0_2.Tracker t = s.m;
        // With it unset, resuming only makes the pending screen current, saving writes nothing,
        // and destroying leaves the screen map as it was.
        t.j = new k1_2("pending", null, 1);
        l1.onActivityResumed(a);
        assertSame(t.j, t.d);
        assertEquals(0, t.kind);
        assertEquals(-1, s.o.time);
        t.g.put(zzdd.zza(a).zza, t.j);
        Bundle out = new Bundle();
        l1.onActivitySaveInstanceState(a, out);
        assertTrue(out.isEmpty());
        l1.onActivityPaused(a);
        assertNull(t.d);
        assertTrue(t.time >= 0);
        l1.onActivityDestroyed(a);
        assertNull(t.h);
        assertEquals(1, t.g.size());
    }
}
