/*
 * Shows a fired reminder's popup from the main looper. onStartCommand sets status to 1 and posts
 * an ActionRunnable with code 4 and the intent, or stops at once when the intent is null;
 * onDestroy sets status back to 0. handleIntent reads the alarm's extras and puts fixed defaults
 * in place of a missing title, content or button text. It passes the other extras as found, 0 for
 * an absent number and null for an absent app name, to PopupWindowManager.showPopup with a new
 * ReminderClickListener, and then runs the callback.
 */
package com.example.flutter_reminder_overlay

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper

import app.dispatch.ActionRunnable
import app.overlay.PopupWindowManager
import app.overlay.ReminderClickListener

/** Shows a fired reminder's popup on the main looper, then stops itself. */
class ReminderService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        status = 1
        if (intent == null) {
            stopSelf()
        } else {
            Handler(Looper.getMainLooper()).post(ActionRunnable(4, this, intent))
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        status = 0
        super.onDestroy()
    }

    companion object {
        /** 1 from onStartCommand until the service is destroyed, else 0. */
        @JvmField
        @Volatile
        var status = 0

        /** Shows the popup that the alarm's extras describe, then runs callback if there is one. */
        @JvmStatic
        fun handleIntent(context: Context, intent: Intent, callback: Runnable?) {
            val title = intent.getStringExtra("title") ?: "提醒"
            val content = intent.getStringExtra("content") ?: "这是提醒内容"
            val actionText = intent.getStringExtra("actionText") ?: "确定"
            val appName = intent.getStringExtra("appName")
            val languageCode = intent.getIntExtra("languageCode", 0)
            val timePeriod = intent.getIntExtra("timePeriod", 0)
            val backgroundImageResId = intent.getIntExtra("backgroundImageResId", 0)
            PopupWindowManager.getInstance(context).showPopup(
                title, content, actionText, appName, backgroundImageResId, languageCode, timePeriod, ReminderClickListener()
            )
            // The callback runs only after showPopup returns, so a ServiceCallback in mode 1 stops
            // the service once the popup has been requested.
            callback?.run()
        }
    }
}
