/*
 * Waits for the container's first layout pass, then slides the arrow image across the anchor
 * image, because window positions are only valid once views are laid out. The listener unregisters
 * itself and hands its three stored views to the static animation method. That method measures
 * both views in window coordinates and turns the difference into translation offsets for one
 * 1.5-second run. It then hands the anchor, activity and arrow on to a BlinkAnimationListener.
 */
package app.overlay;

import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.flutter_reminder_overlay.OverlayGuideActivity;

public final class GuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ImageView anchorView;
    public final ImageView arrowView;
    public final OverlayGuideActivity activity;
    public final RelativeLayout container;

    public GuideLayoutListener(RelativeLayout container, ImageView arrowView, ImageView anchorView, OverlayGuideActivity activity) {
        this.container = container;
        this.arrowView = arrowView;
        this.anchorView = anchorView;
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        // Global layout fires again on every later layout pass, so removing the listener first
        // makes the animation start only once.
        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        startGuideAnimation(this.arrowView, this.anchorView, this.activity);
    }

    public static final void startGuideAnimation(ImageView arrowView, ImageView anchorView, OverlayGuideActivity activity) {
        // Clearing the old animation and translation means the window location read below is the
        // arrow's untranslated resting position.
        arrowView.clearAnimation();
        arrowView.setTranslationX(0.0F);
        arrowView.setTranslationY(0.0F);
        int[] anchorLocation = new int[2];
        anchorView.getLocationInWindow(anchorLocation);

        int anchorLeftX = anchorLocation[0];
        int anchorRightX = anchorLeftX + anchorView.getWidth();
        int anchorTopY = anchorLocation[1];
        int anchorCenterY = anchorTopY + (anchorView.getHeight() / 2);

        int[] arrowLocation = new int[2];
        arrowView.getLocationInWindow(arrowLocation);

        int arrowLeftX = arrowLocation[0];
        int arrowTopY = arrowLocation[1];
        int arrowCenterY = arrowTopY + (arrowView.getHeight() / 2);
        // Offsets are measured from the arrow's own position minus half its width, so the arrow's
        // center lands on the anchor's edge; e.g. anchor at x=100 with width 200 and arrow at x=20
        // with width 40 gives 60 + 26dp at the start and 260 + 10dp at the end.
        int anchorLeftOffsetX = anchorLeftX - arrowLeftX - (arrowView.getWidth() / 2);
        int startX = anchorLeftOffsetX + activity.dpToPx(26);
        int endX = anchorRightX - arrowLeftX - (arrowView.getWidth() / 2);
        endX += activity.dpToPx(10);
        // This aligns the arrow's center with the anchor's center, then lowers it 26dp; since endY
        // equals startY, the motion is purely horizontal.
        int startY = anchorCenterY - arrowCenterY;
        startY += activity.dpToPx(26);
        int endY = startY;
        // Slide the arrow across the anchor, from its left edge to its right edge
        Animation animation = new TranslateAnimation(0, startX, 0, endX, 0, startY, 0, endY);
        animation.setDuration(1500L);
        animation.setRepeatCount(0);
        animation.setRepeatMode(Animation.RESTART);
        // Fill-after keeps the arrow drawn at the end point once the single run finishes.
        animation.setFillAfter(true);
        animation.setAnimationListener(new BlinkAnimationListener(anchorView, activity, arrowView));
        arrowView.startAnimation(animation);
    }
}
