/*
 * Drives the plug-in's showPopup and dismissPopup calls through PluginHost and checks the overlay
 * view that lands in the window manager: its window type, size, offset and texts. It also checks
 * that a second show replaces the first, that nothing appears without overlay permission, and what
 * tapping each part of the popup starts.
 */
package app.overlay;

import static app.overlay.PluginHost.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class PopupTest {
    private PluginHost host;

    @Before
    public void setUp() {
        // Overlay permission is granted before each host is built;
        // withoutPermissionNothingIsAttached revokes it again before its call.
        ShadowSettings.setCanDrawOverlays(true);
        host = new PluginHost();
    }

    private void show(int period) {
        // Every text argument is filled, so tests see title T, body C, button B and app name App;
        // only timePeriod varies.
        host.call("showPopup", args("title", "T", "content", "C", "actionText", "B", "appName", "App", "timePeriod", period));
    }

    private String text(int id) {
        return ((TextView) host.popups().get(0).findViewById(id)).getText().toString();
    }

    @Test
    public void showPopupAttachesOneOverlayAndASecondReplacesIt() {
        show(0);
        assertEquals(1, host.popups().size());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) host.popups().get(0).getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
        assertEquals(host.app.getResources().getDisplayMetrics().widthPixels - 40, params.width);
        assertEquals(900, params.height);
        assertEquals(20, params.x);
        assertEquals(Arrays.asList("T", "C", "B", "App"), Arrays.asList(text(R.id.popup_title), text(R.id.popup_body), text(R.id.popup_button), text(R.id.popup_app_name)));

        // This call passes no content or button text and an empty appName. The count stays at 1,
        // so the old overlay is removed rather than stacked, and the empty app name hides its
        // TextView instead of showing blank text.
        host.call("showPopup", args("title", "Second", "appName", ""));
        assertEquals(1, host.popups().size());
        assertEquals("Second", text(R.id.popup_title));
        assertEquals(View.GONE, host.popups().get(0).findViewById(R.id.popup_app_name).getVisibility());

        host.call("dismissPopup", null);
        assertTrue(host.popups().isEmpty());
        // Every call answers true, including the show that replaced an earlier popup.
        assertEquals(Arrays.asList("showPopup -> true", "showPopup -> true", "dismissPopup -> true"), host.log);
    }

    @Test
    public void withoutPermissionNothingIsAttached() {
        ShadowSettings.setCanDrawOverlays(false);
        // Without permission the call still answers true, so Dart cannot tell from the result that
        // nothing was shown.
        host.call("showPopup", args("title", "T"));
        assertTrue(host.popups().isEmpty());
        assertEquals(Arrays.asList("showPopup -> true"), host.log);
    }

    @Test
    public void tappingThePopupOrItsButtonOpensTheAppWithThePeriod() {
        // The same steps run once for the root and once for the button; each pass shows a fresh
        // popup, because the previous tap removed it.
        for (int id : new int[] {R.id.popup_root, R.id.popup_button}) {
            show(3);
            host.tap(id);
            assertTrue(host.popups().isEmpty());
            Intent launched = shadowOf(host.app).getNextStartedActivity();
            assertEquals(PluginHost.HostActivity.class.getName(), launched.getComponent().getClassName());
            assertTrue(launched.getBooleanExtra("from_overlay", false));
            // The period given to showPopup, 3, goes out as an int extra on the launch intent, and
            // after that the manager's stored period is back to -1.
            assertEquals(3, launched.getIntExtra("overlay_time_period", -1));
            assertEquals(-1, PopupWindowManager.instance.currentTimePeriod);
        }
    }

    @Test
    public void closeButtonRemovesThePopupAndStartsNothing() {
        show(1);
        host.tap(R.id.close_button);
        assertTrue(host.popups().isEmpty());
        // The close button only removes the view; no Activity start is queued.
        assertNull(shadowOf(host.app).getNextStartedActivity());
    }
}
