/*
 * Keeps the guide's arrow and anchor in a loop. Once the arrow's slide ends, the anchor fades from
 * full alpha to 0.2 and back, and 500 ms later GuideLayoutListener.startGuideAnimation restarts
 * the slide. The restart first checks OverlayGuideActivity.activeInstance against the activity
 * given here, so a guide that was destroyed or replaced ends the loop.
 */
package app.overlay;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.example.flutter_reminder_overlay.OverlayGuideActivity;

/**
 * When the arrow's slide ends, the anchor blinks; after the blink the slide starts again while
 * the activity is still the active guide.
 */
public final class BlinkAnimationListener implements Animation.AnimationListener {
    public final ImageView anchorView;
    public final OverlayGuideActivity activity;
    public final ImageView arrowView;

    public BlinkAnimationListener(ImageView anchorView, OverlayGuideActivity activity, ImageView arrowView) {
        this.anchorView = anchorView;
        this.activity = activity;
        this.arrowView = arrowView;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        Animation blink = new AlphaAnimation(1.0F, 0.2F);
        blink.setDuration(250L);
        // One repeat in REVERSE mode plays the fade out and then back in, two 250 ms passes, which
        // is what the 500 ms delay below waits for.
        blink.setRepeatCount(1);
        blink.setRepeatMode(Animation.REVERSE);
        anchorView.startAnimation(blink);
        anchorView.postDelayed(() -> {
            if (OverlayGuideActivity.activeInstance == activity) {
                GuideLayoutListener.startGuideAnimation(arrowView, anchorView, activity);
            }
        }, 500L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
