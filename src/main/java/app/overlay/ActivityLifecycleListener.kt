/*
 * Routes Android activity lifecycle callbacks to one of three behaviours chosen by mode, with
 * target holding the state each behaviour needs. Mode 0 treats target as the overlay plugin: it
 * forwards created and resumed activities to the plugin's intent handler and completes a pending
 * overlay-permission call on resume. Mode 1 treats target as a c1_2 and forwards create, resume,
 * pause, save-state and destroy events as zzdd wrappers to the track methods, which mostly post
 * tasks to v0_2's executor. Any other mode, including the no-argument constructor's 2, logs
 * notification-open analytics from created activities' intents and uses target as a deque of
 * message ids it has already seen.
 */
package app.overlay

import F5.C1_2
import F5.T0_2
import F5.b2_2
import F5.c1_2
import F5.k1_2
import F5.m1
import F5.n1
import F5.v0_2
import F5.x_2

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import android.util.Log

import app.dispatch.ActionRunnable
import com.example.flutter_reminder_overlay.OverlayGuideActivity
import com.google.android.gms.internal.measurement.zzdd

import java.util.ArrayDeque

class ActivityLifecycleListener(val target: Any, val mode: Int) : Application.ActivityLifecycleCallbacks {
    /**
     * Defaults to mode 2 with an empty deque (initial capacity 10), which logNotificationAnalytics
     * fills with the message ids it has processed.
     */
    constructor() : this(ArrayDeque<String?>(10), 2)

    /**
     * A message id is looked up under google.message_id, falling back to message_id. If a
     * non-empty id is already in the deque, the call ends, so an intent delivered again with the
     * same id is not logged twice. Null or empty ids are never recorded and never suppress
     * logging.
     */
    fun logNotificationAnalytics(intent: Intent) {
        var analyticsData: Bundle? = null
        try {
            val extras = intent.extras
            if (extras != null) {
                var messageId = extras.getString("google.message_id")
                if (messageId == null) {
                    messageId = extras.getString("message_id")
                }
                if (!TextUtils.isEmpty(messageId)) {
                    // skip messages that were already handled
                    @Suppress("UNCHECKED_CAST")
                    val recentIds = target as ArrayDeque<String?>
                    if (recentIds.contains(messageId)) {
                        return
                    }
                    // The id is recorded before the analytics bundle is read, so an intent with no
                    // analytics data still marks its id as seen.
                    recentIds.add(messageId)
                }
                analyticsData = extras.getBundle("gcm.n.analytics_data")
            }
        } catch (e: RuntimeException) {
            // A RuntimeException while reading extras leaves analyticsData null, so nothing below
            // is logged for this intent.
            Log.w("FirebaseMessaging", "Failed trying to get analytics data from Intent extras.", e)
        }
        // Work continues only when google.c.a.e is exactly the string "1". Because the literal
        // comes first, a missing key (null) simply fails the comparison.
        if (analyticsData != null && "1" == analyticsData.getString("google.c.a.e")) {
            // When google.c.a.tc is also "1", the campaign id is set as a user property and a _cmp
            // event is sent through the connector. Both steps are skipped with a warning if no
            // connector is registered.
            if ("1" == analyticsData.getString("google.c.a.tc")) {
                val connector = O6.h_2.e().c(S6.b_2::class.java) as S6.b_2?
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    Log.d(
                        "FirebaseMessaging",
                        "Received event with track-conversion=true. Setting user property and reengagement event"
                    )
                }
                if (connector != null) {
                    val campaignId = analyticsData.getString("google.c.a.c_id")
                    val connectorImpl = connector as S6.c_2
                    if (T6.a.a("fcm") && T6.a.c("fcm", "_ln")) {
                        connectorImpl.a_3.a.zzk("fcm", "_ln", campaignId, true)
                    }
                    // The bundle carries fixed source and medium values plus the campaign id,
                    // which is null if the analytics bundle has no google.c.a.c_id.
                    val campaignParams = Bundle()
                    campaignParams.putString("source", "Firebase")
                    campaignParams.putString("medium", "notification")
                    campaignParams.putString("campaign", campaignId)
                    connectorImpl.a("fcm", "_cmp", campaignParams)
                } else {
                    Log.w(
                        "FirebaseMessaging",
                        "Unable to set user property for conversion tracking:  analytics library is missing"
                    )
                }
            } else if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                Log.d("FirebaseMessaging", "Received event with track-conversion=false. Do not set user property")
            }
            // Runs for every bundle flagged google.c.a.e = "1", whether or not conversion tracking
            // applied.
            fb.b_2.C(analyticsData, "_no")
        }
    }

    /**
     * Looks for a hierarchical URI in the intent's data and falls back to the referral_url extra.
     * If one is found, it posts a T0_2 task carrying the URI, a source of gs or auto, the referrer
     * query parameter and whether the activity is starting fresh. In every path, the finally block
     * passes the activity on to the m tracker's F method.
     */
    fun trackActivityCreated(activityInfo: zzdd, savedInstanceState: Bundle?) {
        val listener = target as c1_2
        try {
            val measurement = listener.b as v0_2
            val logger = measurement.g
            v0_2.l(logger)
            logger.o.a("onActivityCreated")
            val activityIntent = activityInfo.zzc
            if (activityIntent != null) {
                var uri = activityIntent.data
                // A non-hierarchical data URI (for example mailto:x) is treated like a missing
                // one, so the referral extra is tried instead.
                if (uri == null || !uri.isHierarchical) {
                    val bundle = activityIntent.extras
                    if (bundle == null) {
                        uri = null
                    } else {
                        val referrer = bundle.getString("com.android.vending.referral_url")
                        // An empty or absent referral string yields no URI, and the method then
                        // falls through without posting anything.
                        uri = if (!TextUtils.isEmpty(referrer)) {
                            Uri.parse(referrer)
                        } else {
                            null
                        }
                    }
                }
                // Checked again because a parsed referral URL can itself be opaque.
                if (uri != null && uri.isHierarchical) {
                    v0_2.j(measurement.j)
                    val notificationSource =
                        if (b2_2.z0(activityIntent)) "gs" else "auto"
                    val referrerName = uri.getQueryParameter("referrer")
                    // A null savedInstanceState means the activity is new rather than recreated
                    // from saved state.
                    val entrance = savedInstanceState == null
                    val executor = measurement.h
                    v0_2.l(executor)
                    executor.H(
                        T0_2(
                            this,
                            entrance,
                            uri,
                            notificationSource,
                            referrerName
                        )
                    )
                    // Returning here still runs the finally block, so F is called on this path
                    // too.
                    return
                }
            }
        } catch (e: RuntimeException) {
            // The exception is logged and not rethrown, and the finally block still runs after
            // this return.
            val logger = (listener.b as v0_2).g
            v0_2.l(logger)
            logger.g.b(
                "Throwable caught in onActivityCreated",
                e
            )
            return
        } finally {
            val tracker = (listener.b as v0_2).m
            v0_2.k(tracker)
            tracker.F(activityInfo, savedInstanceState)
        }
    }

    /**
     * The tracker's h reference is cleared under the m lock only if it points to this activity, so
     * destroying a background activity leaves the current one's record in place. The g map entry
     * keyed by zza is removed only when e.N() is true.
     */
    fun trackActivityDestroyed(activityInfo: zzdd) {
        val tracker = ((target as c1_2).b as v0_2).m
        v0_2.k(tracker)
        synchronized(tracker.m) {
            if (tracker.h == activityInfo) {
                tracker.h = null
            }
        }
        if (!(tracker.b as v0_2).e.N()) {
            return
        }
        tracker.g.remove(activityInfo.zza)
    }

    fun trackActivityPaused(activityInfo: zzdd) {
        val appMeasurement = (target as c1_2).b as v0_2
        val tracker = appMeasurement.m
        v0_2.k(tracker)
        synchronized(tracker.m) {
            tracker.l = false
            tracker.i = true
        }
        val trackerMeasurement = tracker.b as v0_2
        // The timestamp is taken on the calling thread before posting, so queued work sees the
        // pause time rather than the time it runs.
        val elapsedRealtime = SystemClock.elapsedRealtime()
        if (!trackerMeasurement.e.N()) {
            tracker.d = null
            val executor = trackerMeasurement.h
            v0_2.l(executor)
            executor.H(x_2(tracker, elapsedRealtime))
        } else {
            val data = tracker.I(activityInfo)
            tracker.e = tracker.d
            tracker.d = null
            val executor = trackerMeasurement.h
            v0_2.l(executor)
            executor.H(
                n1(
                    tracker,
                    data,
                    elapsedRealtime
                )
            )
        }
        // A C1_2 task with flag 1 goes to the i timer on every pause; trackActivityResumed posts
        // the same task with flag 0.
        val timer = appMeasurement.i
        v0_2.k(timer)
        val timerMeasurement = timer.b as v0_2
        val timerElapsedRealtime = SystemClock.elapsedRealtime()
        val executor = timerMeasurement.h
        v0_2.l(executor)
        executor.H(
            C1_2(
                timer,
                timerElapsedRealtime,
                1
            )
        )
    }

    /**
     * Resume first posts C1_2 with flag 0 for the i timer. It then sets l, and for an activity
     * other than h, it makes that activity current and clears i.
     */
    fun trackActivityResumed(activityInfo: zzdd) {
        val appMeasurement = (target as c1_2).b as v0_2
        val timer = appMeasurement.i
        v0_2.k(timer)
        val timerMeasurement = timer.b as v0_2
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val timerExecutor = timerMeasurement.h
        v0_2.l(timerExecutor)
        timerExecutor.H(C1_2(timer, elapsedRealtime, 0))
        val tracker = appMeasurement.m
        v0_2.k(tracker)
        val lock = tracker.m
        synchronized(lock) {
            tracker.l = true
            if (activityInfo != tracker.h) {
                // A JVM monitor is reentrant, so this nested lock on the same object does not
                // block.
                synchronized(lock) {
                    tracker.h = activityInfo
                    tracker.i = false
                }
                val trackerMeasurement = tracker.b as v0_2
                // When e.N() is true, a change of activity clears j and posts m1 with 1.
                if (trackerMeasurement.e.N()) {
                    tracker.j = null
                    val executor = trackerMeasurement.h
                    v0_2.l(executor)
                    executor.H(m1(tracker, 1))
                }
            }
        }
        val trackerMeasurement = tracker.b as v0_2
        // When e.N() is false, d is restored from j and m1 with 0 is posted. The I/G and
        // engagement steps below are then skipped.
        if (!trackerMeasurement.e.N()) {
            tracker.d = tracker.j
            val executor = trackerMeasurement.h
            v0_2.l(executor)
            executor.H(m1(tracker, 0))
            return
        }
        val data = tracker.I(activityInfo)
        tracker.G(activityInfo.zzb, data, false)
        val engagement = (tracker.b as v0_2).o
        v0_2.i(engagement)
        val engagementMeasurement = engagement.b as v0_2
        val engagementElapsedRealtime = SystemClock.elapsedRealtime()
        val executor = engagementMeasurement.h
        v0_2.l(executor)
        executor.H(x_2(engagement, engagementElapsedRealtime))
    }

    /**
     * Only when e.N() is true and outState is present, the g entry for this activity is written
     * into outState under com.google.app_measurement.screen_service. Its c, a and b fields are
     * stored as id, name and referrer_name. An activity with no entry adds nothing.
     */
    fun trackSaveInstanceState(activityInfo: zzdd, outState: Bundle?) {
        val tracker = ((target as c1_2).b as v0_2).m
        v0_2.k(tracker)
        if ((tracker.b as v0_2).e.N() && outState != null) {
            val screenView = tracker.g[activityInfo.zza] as k1_2?
            if (screenView != null) {
                val screenBundle = Bundle()
                screenBundle.putLong("id", screenView.c)
                screenBundle.putString("name", screenView.a)
                screenBundle.putString("referrer_name", screenView.b)
                outState.putBundle(
                    "com.google.app_measurement.screen_service",
                    screenBundle
                )
            }
        }
    }

    /**
     * Mode 0 passes the launch intent to the plugin tagged onCreate. Mode 1 wraps the activity for
     * trackActivityCreated. Any other mode logs notification analytics.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        when (mode) {
            0 -> {
                val plugin = target as FlutterReminderOverlayPlugin
                Log.d("FlutterReminderOverlay", "onActivityCreated: ${activity::class.java.name}")
                val intent = activity.intent
                plugin.handleOverlayIntent(activity, intent, "onCreate")
            }
            1 -> trackActivityCreated(zzdd.zza(activity), savedInstanceState)
            else -> {
                val intent = activity.intent
                if (intent != null) {
                    // Log notification-open analytics; posted to the main looper on API 25 and below
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                        val mainHandler = Handler(Looper.getMainLooper())
                        mainHandler.post(ActionRunnable(6, this, intent))
                    } else {
                        logNotificationAnalytics(intent)
                    }
                }
            }
        }
    }

    /**
     * Only mode 0 reacts here, and only by logging the class name.
     */
    override fun onActivityStarted(activity: Activity) {
        if (mode != 0) return
        Log.d("FlutterReminderOverlay", "onActivityStarted: ${activity::class.java.name}")
    }

    override fun onActivityResumed(activity: Activity) {
        when (mode) {
            0 -> {
                val plugin = target as FlutterReminderOverlayPlugin
                Log.d("FlutterReminderOverlay", "onActivityResumed: ${activity::class.java.name}")

                // Answer a pending overlay permission request once the host activity is back
                val pending = plugin.pendingResult
                // The result is delivered only for the activity the plugin holds and never for
                // OverlayGuideActivity, so resuming the guide screen leaves the request pending.
                if (pending != null &&
                    plugin.pendingMethod == "requestOverlayPermission" &&
                    activity !is OverlayGuideActivity &&
                    activity == plugin.activity) {
                    // The grant is read from Settings.canDrawOverlays at this moment.
                    // PermissionResultHandler checks the same fields, so whichever runs first
                    // answers the call and the other finds pendingResult null.
                    val granted = Settings.canDrawOverlays(activity)
                    pending.success(granted)
                    plugin.pendingResult = null
                    plugin.pendingMethod = null
                }

                // Handle the activity's current intent
                plugin.handleOverlayIntent(activity, activity.intent, "onResume-immediate")

                // Also check intent after a short delay
                activity.window?.decorView?.postDelayed(ActionRunnable(2, activity, plugin), 300)
            }
            1 -> trackActivityResumed(zzdd.zza(activity))
        }
    }

    /**
     * Pause, save-state and destroy do work only in mode 1; every other mode ignores them.
     */
    override fun onActivityPaused(activity: Activity) {
        when (mode) {
            0 -> {}
            1 -> trackActivityPaused(zzdd.zza(activity))
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        when (mode) {
            0 -> {}
            1 -> trackSaveInstanceState(zzdd.zza(activity), outState)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        when (mode) {
            0 -> {}
            1 -> trackActivityDestroyed(zzdd.zza(activity))
        }
    }

    /**
     * No mode does any work when an activity stops.
     */
    override fun onActivityStopped(activity: Activity) {
        when (mode) {
            0 -> {}
        }
    }
}
