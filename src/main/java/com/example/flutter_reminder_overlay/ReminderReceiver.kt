package com.example.flutter_reminder_overlay

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log

import app.dispatch.ActionRunnable

/**
 * Target of the exact alarms that setReminder schedules. Hands the alarm's extras to
 * ReminderService; where the service can't be started, the popup is shown from the main looper.
 */
class ReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != "com.example.flutter_reminder_overlay.ACTION_REMINDER") return
        Log.d("ReminderManager", "Reminder ${intent.getIntExtra("reminderId", -1)} fired")
        val serviceIntent = Intent(context, ReminderService::class.java).putExtras(intent)
        val started = try {
            context.startService(serviceIntent) != null
        } catch (e: Exception) {
            // Background start limits throw here; the popup is shown without the service.
            Log.w("ReminderManager", "Cannot start ReminderService", e)
            false
        }
        if (!started) {
            Handler(Looper.getMainLooper()).post(ActionRunnable(3, context.applicationContext, intent))
        }
    }
}
