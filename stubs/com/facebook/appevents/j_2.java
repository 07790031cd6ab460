// Stand-in for an outside UI library's system bar appearance controller.
package com.facebook.appevents;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public class j_2 {
    final Window window;
    final View view;
    final int mode;

    /** mode 1 sets the insets controller's appearance; 0 sets the view's system UI flags. */
    public j_2(Window window, A5.b_2 holder, int mode) { this.window = window; view = holder.a; this.mode = mode; }

    /** Light navigation bar on or off. */
    public void u(boolean light) { set(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light); }

    /** Light status bar on or off. */
    public void v(boolean light) { set(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light); }

    void set(int appearance, int flag, boolean on) {
        if (mode == 1) {
            window.getInsetsController().setSystemBarsAppearance(on ? appearance : 0, appearance);
        } else {
            int flags = view.getSystemUiVisibility();
            view.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
        }
    }
}
