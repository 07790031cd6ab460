// Stand-in for an outside ad library's feedback option list.
package com.mbridge.msdk.config.dynamic.baseview.cusview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

public class FeedBackLinerLayout extends LinearLayout {
    public RadioButton selected;

    public FeedBackLinerLayout(Context context) { super(context); }

    /** A click on an option checks its button and unchecks the one chosen before. */
    public static void b(FeedBackLinerLayout layout, RadioButton button, View clicked) {
        if (layout.selected != null && layout.selected != button) layout.selected.setChecked(false);
        button.setChecked(true);
        layout.selected = button;
    }
}
