/*
 * Tests the overlay-permission flow through PluginHost and the guide screen it opens. setUp
 * withdraws the overlay permission before creating a fresh host, so each test starts without it.
 * The tests cover three cases: a true answer given at once when permission is held; the guide and
 * the settings screen being started, with the answer held back until the host resumes; and the
 * guide's app name, its arrow loop and the tap that closes it.
 */
package app.overlay;

import static app.overlay.PluginHost.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.flutter_reminder_overlay.OverlayGuideActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    private PluginHost host;

    @Before
    public void setUp() {
        ShadowSettings.setCanDrawOverlays(false);
        host = new PluginHost();
    }

    @Test
    public void heldPermissionIsAnsweredAtOnce() {
        ShadowSettings.setCanDrawOverlays(true);
        host.call("requestOverlayPermission", null);
        assertEquals(Arrays.asList("requestOverlayPermission -> true"), host.log);
        assertNull(shadowOf(host.app).getNextStartedActivity());
    }

    @Test
    public void settingsAndGuideOpenAndTheAnswerComesWhenTheHostResumes() {
        host.call("requestOverlayPermission", args("languageCode", 2));
        // The guide is started before the settings screen, and getNextStartedActivity returns
        // intents in start order, so the guide's intent comes first.
        Intent guide = shadowOf(host.app).getNextStartedActivity();
        Intent settings = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals(OverlayGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(host.app.getPackageManager().getApplicationLabel(host.app.getApplicationInfo()).toString(), guide.getStringExtra("appName"));
        assertEquals(2, guide.getIntExtra("languageCode", 0));

        // The host is paused, as it would be under the settings, and the guide is shown and paused
        // over it. No answer is logged until permission is granted and the host resumes.
        host.controller.pause();
        ActivityController<OverlayGuideActivity> shown = Robolectric.buildActivity(OverlayGuideActivity.class, guide).setup();
        assertTrue(host.log.isEmpty());
        ShadowSettings.setCanDrawOverlays(true);
        shown.pause();
        host.returnToApp(null);
        assertEquals(Arrays.asList("requestOverlayPermission -> true"), host.log);
    }

    @Test
    public void guideShowsTheAppAndSlidesTheArrowAgainAfterTheBlink() {
        Intent intent = new Intent(host.app, OverlayGuideActivity.class).putExtra("appName", "Reader");
        ActivityController<OverlayGuideActivity> controller = Robolectric.buildActivity(OverlayGuideActivity.class, intent).setup();
        OverlayGuideActivity guide = controller.get();
        assertSame(guide, OverlayGuideActivity.activeInstance);
        assertEquals("Reader", ((TextView) guide.findViewById(R.id.guide_app_name)).getText().toString());
        ImageView arrow = guide.findViewById(R.id.guide_arrow);
        Animation slide = arrow.getAnimation();
        assertNotNull(slide);

        // onAnimationEnd is called by hand with the current slide. It starts the blink on the
        // switch at once and posts the restart for 500 ms later.
        new BlinkAnimationListener(guide.findViewById(R.id.guide_switch), guide, arrow).onAnimationEnd(slide);
        assertNotNull(((ImageView) guide.findViewById(R.id.guide_switch)).getAnimation());
        // The slide keeps frames coming; the looper is stepped, as idling it would not end.
        for (long end = SystemClock.uptimeMillis() + 600; SystemClock.uptimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // A different animation on the arrow shows that the restart ran, since activeInstance was
        // still this guide after the 500 ms.
        assertNotSame(slide, arrow.getAnimation());

        // A click on the container finishes the guide. Destroying it lets onDestroy clear
        // activeInstance, because this guide was still the active one.
        guide.findViewById(R.id.guide_container).performClick();
        assertTrue(guide.isFinishing());
        controller.destroy();
        assertNull(OverlayGuideActivity.activeInstance);
    }
}
