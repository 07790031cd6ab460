/*
 * Completes the overlay plugin's pending permission calls when a settings screen returns a result.
 * Request code 1001 answers requestOverlayPermission and 1002 answers requestExactAlarmPermission.
 * Each reads the permission's current state, clears pendingResult and pendingMethod, and returns
 * true to mark the result as consumed.
 */
package app.overlay

import io.flutter.plugin.common.PluginRegistry

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings

class PermissionResultHandler(val owner: FlutterReminderOverlayPlugin) : PluginRegistry.ActivityResultListener {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        owner.run {
        if (requestCode == 1001) {
            if (pendingResult != null && pendingMethod == "requestOverlayPermission") {
                // Check permission directly instead of relying on resultCode
                val granted = Settings.canDrawOverlays(activity!!)
                pendingResult?.success(granted)
                pendingResult = null
                pendingMethod = null
                return true
            }
        } else if (requestCode == 1002 && pendingResult != null && pendingMethod == "requestExactAlarmPermission") {
            // Handle exact alarm permission result
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Before API S, exact alarms need no separate grant, so true is reported. A null
                // AlarmManager gives false.
                val alarmManager = activity!!.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
                val canSchedule = alarmManager?.canScheduleExactAlarms() ?: false
                pendingResult?.success(canSchedule)
            } else {
                pendingResult?.success(true)
            }
            pendingResult = null
            pendingMethod = null
            return true
        }
        // A 1001 result with no matching pending call also reaches this line and returns false.
        return false
        }
    }
}
