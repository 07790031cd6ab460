/*
 * Handles a click only by reading ReminderService.status into a local variable, with no other
 * effect.
 */
package app.overlay;

import android.view.View;

import com.example.flutter_reminder_overlay.ReminderService;

public final class ReminderClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int status = ReminderService.status;
    }
}
