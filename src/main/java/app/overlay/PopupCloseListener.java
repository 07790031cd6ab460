package app.overlay;

import android.view.View;

/**
 * The popup's close button. In mode 0, owner is the PopupWindowManager whose popup is dismissed.
 */
public final class PopupCloseListener implements View.OnClickListener {
    public final Object owner;
    public final int mode;

    public PopupCloseListener(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        if (this.mode == 0) {
            ((PopupWindowManager) this.owner).dismissPopup();
        }
    }
}
