package app.overlay

import android.app.Service

/** What ReminderService.handleIntent runs when done: mode 1 stops the service in target. */
class ServiceCallback(val target: Any, val mode: Int) : Runnable {
    override fun run() {
        if (mode == 1) {
            (target as Service).stopSelf()
        }
    }
}
