/*
 * Receives new intents from the Flutter plugin registry and handles them according to mode. Modes
 * 0 and 1 log the intent and pass it to the overlay plugin's handleOverlayIntent, tagged
 * onNewIntent or onNewIntent-reattached, and return false. Any other mode treats target as k9.o_2,
 * passes the intent to setIntent on binding.f.c, calls o() and returns true.
 */
package app.overlay

import io.flutter.plugin.common.PluginRegistry

import android.content.Intent
import android.util.Log

class IntentDispatcher(val target: Any, val mode: Int) : PluginRegistry.NewIntentListener {
    /**
     * Returning true reports the intent as handled. Modes 0 and 1 return false even after they
     * have processed the intent.
     */
    override fun onNewIntent(intent: Intent): Boolean {
        when (mode) {
            0 -> {
                val plugin = target as FlutterReminderOverlayPlugin
                Log.d("FlutterReminderOverlay", "onNewIntent called with intent: ${intent.action}")
                plugin.activity?.let { activity ->
                    // Log all extras
                    intent.extras?.let { extras ->
                        Log.d("FlutterReminderOverlay", "onNewIntent extras keys: ${extras.keySet()}")
                        for (key in extras.keySet()) {
                            Log.d("FlutterReminderOverlay", "onNewIntent extra[$key] = ${extras.get(key)}")
                        }
                    } ?: Log.d("FlutterReminderOverlay", "onNewIntent extras is null")
                    
                    plugin.handleOverlayIntent(activity, intent, "onNewIntent")
                } ?: Log.w("FlutterReminderOverlay", "onNewIntent: intent or activity is null")
                return false
            }
            1 -> {
                val plugin = target as FlutterReminderOverlayPlugin
                Log.d("FlutterReminderOverlay", "onNewIntent (reattached) called with intent: ${intent.action}")
                plugin.activity?.let { activity ->
                    // Log the extras keys
                    intent.extras?.let { extras ->
                        Log.d("FlutterReminderOverlay", "onNewIntent (reattached) extras keys: ${extras.keySet()}")
                    }
                    
                    plugin.handleOverlayIntent(activity, intent, "onNewIntent-reattached")
                }
                // The reattached branch logs only the extras' keys and, unlike mode 0, logs
                // nothing when there is no activity.
                return false
            }
            else -> {
                val binding = target as k9.o_2
                // keep the activity's intent in sync with the latest one
                binding.f.c.setIntent(intent)
                binding.o()
                return true
            }
        }
    }
}
