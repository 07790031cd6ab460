/*
 * Handles a click in one of two ways chosen by the mode given at construction, reading owner and
 * callback as different types per mode. In mode 0, owner is a PopupWindowManager. The handler
 * saves its time period, dismisses the popup and launches this app with the period and an overlay
 * flag as extras. It then resets the period to -1 and forwards the click to an optional listener.
 * Any other mode passes the owner as a FeedBackLinerLayout and the callback as a RadioButton to
 * FeedBackLinerLayout.b.
 */
package app.overlay;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;

import com.mbridge.msdk.config.dynamic.baseview.cusview.FeedBackLinerLayout;

public final class PopupClickListener implements View.OnClickListener {
    /**
     * A mode of 0 selects the popup path; every other value selects the feedback layout path. A
     * mismatched owner or callback type fails with ClassCastException.
     */
    public final int mode;
    public final Object owner;

    public final Object callback;

    public PopupClickListener(int mode, Object owner, Object callback) {
        this.mode = mode;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (this.mode) {
            case 0:
                PopupWindowManager manager = (PopupWindowManager) this.owner;
                Context context = (Context) manager.context;
                Log.d("PopupWindowManager", "Popup area clicked - opening app, currentTimePeriod: " + manager.currentTimePeriod);

                // Save time period before dismissing the popup
                int savedTimePeriod = manager.currentTimePeriod;

                // Dismiss popup
                manager.dismissPopup();

                // Launch main app with time period parameter
                try {
                    // This returns null when the package has no launchable activity, which the
                    // else branch logs.
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    if (launchIntent != null) {
                        // NEW_TASK is needed because the context may not be an Activity. CLEAR_TOP
                        // with SINGLE_TOP reuses an existing top instance instead of stacking a
                        // new one.
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        // Pass flag to indicate it's from overlay popup
                        launchIntent.putExtra("from_overlay", true);
                        // Pass the saved time period information
                        launchIntent.putExtra("overlay_time_period", savedTimePeriod);
                        context.startActivity(launchIntent);
                        Log.d("PopupWindowManager", "App launched successfully from overlay, timePeriod: " + savedTimePeriod);
                    } else {
                        Log.e("PopupWindowManager", "Failed to get launch intent");
                    }
                } catch (Exception e) {
                    Log.e("PopupWindowManager", "Error launching app", e);
                }

                // Reset time period after using it
                manager.currentTimePeriod = -1;

                // The callback may be null; when present it receives the same view after the
                // launch attempt.
                View.OnClickListener onClickListener = (View.OnClickListener) this.callback;
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                return;
            default:
                FeedBackLinerLayout.b((FeedBackLinerLayout) this.owner, (RadioButton) this.callback, v);
                return;
        }
    }
}
