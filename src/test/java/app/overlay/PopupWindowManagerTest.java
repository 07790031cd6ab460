/*
 * Drives PopupWindowManager directly through its fields, without the plug-in. One group feeds byte
 * arrays wrapped in J0.p_2 into a and checks the maps, counters and lists of a G_2 placed in the
 * manager's context. Another applies a bar style to an Activity window and restores it, and the
 * last builds a shader program on Robolectric's GL with and without a compile failure. JUnit makes
 * a new instance per test, so out and m never carry state from one test to the next.
 */
package app.overlay;

import static org.junit.Assert.*;

import P1.*;
import android.app.Activity;
import android.graphics.Color;
import android.opengl.GLES20;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.Window;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;

@RunWith(RobolectricTestRunner.class)
public class PopupWindowManagerTest {
    /**
     * reader passes this one object to each G_2, so its ended count can be read directly in the
     * tests.
     */
    final j1.p_2 out = new j1.p_2();
    final PopupWindowManager m = new PopupWindowManager();

    /**
     * Replaces context, windowManager, popupView and params, so the manager starts each section
     * test without earlier maps. n is set from the caller: the first section test sees it fall
     * from 2 to 1, and the mode-2 test sees it fall from 3 to 0.
     */
    G_2 reader(int mode, int n, int... types) {
        G_2 x = new G_2(mode, new f_2(types), out, 5);
        x.n = n;
        m.context = x;
        m.windowManager = new H1.g_2(new byte[5]);
        m.popupView = new SparseArray<>();
        m.params = new SparseIntArray();
        return x;
    }

    // table 2, program 0x102, PCR pid 0x1FF, then entries
    static J0.p_2 section(int... entries) {
        int[] head = {2, 0xB0, 0, 1, 2, 0, 0, 0, 0xE1, 0xFF, 0xF0, 0};
        byte[] b = new byte[head.length + entries.length];
        // Header bytes come first, then the entries in the given order; each int is narrowed to a
        // byte, so values above 127 wrap to negative bytes.
        for (int k = 0; k < b.length; k++) b[k] = (byte) (k < head.length ? head[k] : entries[k - head.length]);
        return new J0.p_2(b);
    }

    @Test public void sectionCommitsOneReaderPerPidAndCountsDown() {
        G_2 x = reader(0, 2, 0x1B, 129, 89);
        // The J_2 placed under 0x40, with currentTimePeriod also at 0x40, lets the test show that
        // handling the section removes that entry.
        x.h.put(0x40, new J_2(0, null));
        m.currentTimePeriod = 0x40;
        J0.p_2 s = section(0x1B, 0xE1, 0x00, 0xF0, 0,
                6, 0xE1, 0x01, 0xF0, 9, 10, 4, 'e', 'n', 'g', 3, 106, 1, 0,
                6, 0xE1, 0x02, 0xF0, 10, 89, 8, 'd', 'e', 'u', 0, 1, 2, 3, 4,
                3, 0xE1, 0x03, 0xF0, 0);
        // After the first pass, h has entries under 0x100, 0x101 and 0x102, 0x103 is only marked
        // in j, n has dropped by one, and out is not yet ended.
        m.a(s);
        assertEquals(0x1FF, x.t);
        assertNull(x.h.get(0x40));
        J_2 video = x.h.get(0x100), audio = x.h.get(0x101), subs = x.h.get(0x102);
        assertEquals(129, audio.type);
        assertEquals("eng", audio.info.language);
        assertEquals(9, audio.info.descriptorBytes.length);
        assertEquals("deu", ((H_2) subs.info.infos.get(0)).language);
        assertEquals(0x102, subs.ids.key);
        assertEquals(0x102, video.ids.program);
        assertNull(x.h.get(0x103));
        assertTrue(x.j.get(0x103));
        assertEquals(1, x.n);
        assertEquals(0, out.ended);
        assertEquals(2, x.c_4.size());
        assertSame(x.c_4.get(1), video.adjuster);
        // The same section object goes in again after s.F(0). That second pass makes three outputs
        // through f_2, sets video.inits to 1, ends out once and sets x.o.
        s.F(0);
        m.a(s);
        assertEquals(3, ((f_2) x.f).made.size());
        assertEquals(1, video.inits);
        assertEquals(1, out.ended);
        assertTrue(x.o);
        m.a(new J0.p_2(new byte[] {0, 0}));
        assertEquals(2, x.c_4.size());
    }

    /**
     * Two entries share their first byte. After one pass only the lower key, 0x103, has an entry,
     * while 0x110 maps to x.r itself; a second pass initialises x.r once, ends out once and brings
     * n from 3 to 0.
     */
    @Test public void mode2KeysByTypeKeepsLowestPidAndEndsTracksOnce() {
        G_2 x = reader(2, 3, 0x1B, 21);
        J0.p_2 s = section(0x1B, 0xE1, 0x05, 0xF0, 0, 0x1B, 0xE1, 0x03, 0xF0, 0, 21, 0xE1, 0x10, 0xF0, 0);
        m.a(s);
        assertNotNull(x.h.get(0x103));
        assertNull(x.h.get(0x105));
        assertSame(x.r, x.h.get(0x110));
        s.F(0);
        m.a(s);
        assertEquals(1, x.r.inits);
        assertEquals(1, out.ended);
        assertEquals(0, x.n);
        assertEquals(1, x.c_4.size());
    }

    @Test public void systemBarStyleAppliesAndRestores() {
        Activity a = Robolectric.buildActivity(H9.d_2.class).setup().get();
        Window w = a.getWindow();
        // The Activity is stored as windowManager, so setSystemBarStyle writes to that Activity's
        // window.
        m.windowManager = a;
        m.setSystemBarStyle(new R9.c_2(2, 2, Color.RED, Color.BLUE, Color.GREEN, false, true));
        assertEquals(Color.RED, w.getStatusBarColor());
        assertEquals(Color.BLUE, w.getNavigationBarColor());
        assertEquals(Color.GREEN, w.getNavigationBarDividerColor());
        assertFalse(w.isStatusBarContrastEnforced());
        assertTrue(w.isNavigationBarContrastEnforced());
        // Mask 24 covers APPEARANCE_LIGHT_STATUS_BARS (8) and APPEARANCE_LIGHT_NAVIGATION_BARS
        // (16); after the style is applied, both bits are set.
        assertEquals(24, w.getInsetsController().getSystemBarsAppearance() & 24);
        // Before restoring, currentTimePeriod holds the fullscreen flag, the status colour is
        // overwritten, and field b is changed on the R9.c_2 that setSystemBarStyle left in
        // context. Restoring brings red back, leaves only bit 16 set and puts fullscreen back on
        // the decor view.
        m.currentTimePeriod = View.SYSTEM_UI_FLAG_FULLSCREEN;
        w.setStatusBarColor(Color.BLACK);
        ((R9.c_2) m.context).b = 1;
        m.restoreSystemUi();
        assertEquals(Color.RED, w.getStatusBarColor());
        assertEquals(16, w.getInsetsController().getSystemBarsAppearance() & 24);
        assertTrue((w.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
    }

    /**
     * The shadowed glGetShaderiv never writes the status output, which the compile check then has
     * to treat as a failed compile.
     */
    @Implements(GLES20.class)
    public static class NoCompileGl {
        @Implementation protected static void glGetShaderiv(int s, int p, int[] v, int o) {}
    }

    // Robolectric's GL: compile and link succeed, no active attributes
    @Test public void shaderProgramBuildsOnStubGlAndFailsOnCompileStatus() throws Exception {
        // On Robolectric's own GL, the test expects a positive currentTimePeriod, an empty F5.D_2
        // array in windowManager, and 0 from enableAttributeArray for a name that matches no
        // attribute.
        PopupWindowManager p = new PopupWindowManager("vs", "fs");
        assertTrue(p.currentTimePeriod > 0);
        assertEquals(0, ((F5.D_2[]) p.windowManager).length);
        assertEquals(0, p.enableAttributeArray("pos"));
    }

    @Config(shadows = NoCompileGl.class)
    @Test public void shaderFailsThroughCompileCheck() {
        // The constructor throws J0.g_2, whose message ends with "source: ", a newline and the
        // vertex source text.
        J0.g_2 e = assertThrows(J0.g_2.class, () -> new PopupWindowManager("vs", "fs"));
        assertTrue(e.getMessage().endsWith("source: \nvs"));
    }
}
