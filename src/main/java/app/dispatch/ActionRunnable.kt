/*
 * Packs many unrelated deferred actions into one Runnable. The constructor stores a case number
 * and two untyped operands, and run() switches on the case number, casts the operands to the types
 * that case needs and performs the action. The casts are checked only at run time, so whoever
 * builds the runnable must pair each case number with operands of the matching types, or run()
 * throws ClassCastException on whichever thread runs it. The cases share no state with each other;
 * any state they change lives in the target objects or in static fields of the classes they use.
 */
package app.dispatch

import A.j_2

import F7.w_2

import G0.V_2
import G0.X_2

import G3.i_2

import I7.g_2

import J0.o_2

import N0.D_2
import N0.F_2
import N0.G_2
import N0.K_2
import N0.h0_2
import N0.k0_2
import N0.m0

import O6.h_2

import P0.I_2

import T0.r_2

import Y6.n

import a4.a

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.util.Log
import android.view.View
import android.widget.EditText

import androidx.datastore.preferences.protobuf.o0
import androidx.media3.ui.PlayerView

import app.overlay.ActivityLifecycleListener
import app.overlay.FlutterReminderOverlayPlugin
import app.overlay.ServiceCallback

import com.example.flutter_reminder_overlay.ReminderService
import com.facebook.internal.J_2
import com.facebook.t_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.vungle.ads.internal.j1_2
import com.vungle.ads.internal.util.p_2

import java.util.Arrays
import java.util.Random
import java.util.Timer
import java.util.concurrent.Callable

/*
 * Runnable whose behaviour is selected by [caseId].
 */
class ActionRunnable(@JvmField val caseId: Int, @JvmField val target: Any?, @JvmField val payload: Any?) : Runnable {

    override fun run() {
        // Numbers 0 to 28 have their own branches; any other value falls to else, which schedules
        // a delayed post on the main looper.
        when (caseId) {
            0 -> {
                p_2.a(target as String, payload as j1_2)
            }
            1 -> {
                (target as C9.b_2).d.success(payload as ArrayList<*>)
            }
            // Re-runs the plugin's overlay handling on the activity's current intent, passing the
            // label onResume-delayed so the log line and the call can be told apart from an
            // immediate check.
            2 -> {
                val activity = target as Activity
                Log.d("FlutterReminderOverlay", "Delayed check in onResume for ${activity.javaClass.name}")
                (payload as FlutterReminderOverlayPlugin).handleOverlayIntent(activity, activity.intent, "onResume-delayed")
            }
            3 -> {
                val intent = payload as Intent
                val ctx = target as Context
                ReminderService.handleIntent(ctx, intent, null)
            }
            // Uses the same entry point as case 3, but the third argument is a ServiceCallback
            // built from the service with selector 1 instead of null.
            4 -> {
                val svc = target as ReminderService
                ReminderService.handleIntent(svc, payload as Intent, ServiceCallback(svc, 1))
            }
            5 -> {
                val v = target as View
                val helper = payload as F3.e_2
                // The body is skipped when a.b returns true for F3.e_2. The helper is applied only
                // to EditText views; any other view does nothing, and anything thrown goes to a.a
                // rather than out of run().
                if (!a.b(F3.e_2::class.java)) {
                    try {
                        if (v is EditText) {
                            helper.b(v)
                        }
                    } catch (th: Throwable) {
                        a.a(F3.e_2::class.java, th)
                    }
                }
            }
            6 -> (target as ActivityLifecycleListener).logNotificationAnalytics(payload as Intent)
            7 -> {
                // Completes the source with the value of task.d(), or with the exception if d()
                // throws. Only Exception is caught, so an Error from d() propagates and leaves the
                // source incomplete.
                val source = payload as TaskCompletionSource<Any?>
                val task = target as w_2
                try {
                    source.setResult(task.d())
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            8 -> {
                val collection = payload as List<String>
                val excluded = i_2.a
                // Acts only when the code is absent from i_2.a and present in i_2.b. The counter
                // i_2.e permits five prepends: at e values 0 to 4 the strings are added and e
                // rises, so the sixth qualifying call finds e at 5, clears the list and resets e
                // to 0.
                val code = target as Int?
                if (!excluded.contains(code) && i_2.b.contains(code)) {
                    if (i_2.e >= 5) {
                        i_2.b().clear()
                        i_2.e = 0
                    } else {
                        // Inserting at index 0 puts the new strings ahead of the existing entries
                        // while keeping their own order.
                        i_2.b().addAll(0, collection)
                        i_2.e++
                    }
                }
            }
            9 -> {
                val str = target as String
                val bundle = payload as Bundle
                if (!a.b(H3.c_2::class.java)) {
                    try {
                        // The application context comes from t_2.a() and is passed, with the
                        // bundle and string, to a new k_2 instance.
                        val applicationContext = t_2.a()
                        com.facebook.appevents.k_2(applicationContext, null).d(bundle, str)
                    } catch (th: Throwable) {
                        a.a(H3.c_2::class.java, th)
                    }
                }
            }
            10 -> {
                val indexer = target as H3.l_2
                val task = payload as H3.k_2
                if (!a.b(H3.l_2::class.java)) {
                    try {
                        // Replaces any running timer: the old one is cancelled before a new Timer
                        // runs the task at once and then every 1000 ms.
                        try {
                            val timer = indexer.c
                            if (timer != null) {
                                timer.cancel()
                            }
                            // Clearing d means the next case-11 call compares its hash against
                            // null, so the first tree sent after a reschedule is never skipped.
                            indexer.d = null
                            val newTimer = Timer()
                            // With a fixed rate, a late run does not shift the schedule; later
                            // runs stay aligned to the original start time.
                            newTimer.scheduleAtFixedRate(task, 0L, 1000L)
                            indexer.c = newTimer
                        } catch (e: Exception) {
                            Log.e(H3.l_2.e, "Error scheduling indexing job", e)
                        }
                    } catch (th: Throwable) {
                        a.a(H3.l_2::class.java, th)
                    }
                }
            }
            11 -> {
                val json = target as String
                val indexer = payload as H3.l_2
                if (!a.b(H3.l_2::class.java)) {
                    try {
                        // The hash is taken over the UTF-8 bytes, so the same JSON text always
                        // produces the same hash.
                        val bytes = json.toByteArray(Charsets.UTF_8)
                        val hash = J_2.w("MD5", bytes)
                        val accessToken = fb.b_2.p()
                        // The JSON is sent only when its MD5 differs from indexer.d. This skips a
                        // tree identical to the one last recorded, and a null hash always sends.
                        // indexer.b receives the result of o0.f together with the hash.
                        if (hash == null || hash != indexer.d) {
                            indexer.b(o0.f(json, accessToken, t_2.b()), hash)
                        }
                    } catch (th: Throwable) {
                        a.a(H3.l_2::class.java, th)
                    }
                }
            }
            12 -> {
                val value = (target as o_2).c()
                (payload as f1.e_2).a(value)
            }
            13 -> {
                (target as K.b_2).i(payload as Typeface)
            }
            14 -> {
                val player = target as G_2
                val update = payload as K_2
                player.I -= update.a
                val pendingOperations = player.I
                if (update.c) {
                    player.J = update.d
                    player.K = true
                }
                if (pendingOperations == 0) {
                    val timeline: X_2 = (update.e as h0_2).a
                    // When k0.a.p() is false and timeline.p() is true, the stored l0 and m0 are
                    // reset to -1 and 0.
                    if (!player.k0.a.p() && timeline.p()) {
                        player.l0 = -1
                        player.m0 = 0L
                    }
                    if (!timeline.p()) {
                        val list = Arrays.asList(*(timeline as m0).i)
                        // J0.b_2.j receives whether the array length matches player.p's size; the
                        // loop below then writes each array element into the F_2 at the same
                        // index.
                        J0.b_2.j(list.size == player.p.size)
                        for (index in list.indices) {
                            (player.p[index] as F_2).b = list[index] as X_2
                        }
                    }
                    var positionDiscontinuity = true
                    // -9223372036854775807L is Long.MIN_VALUE + 1, and it is the value passed to
                    // u0 whenever positionDiscontinuity ends up false.
                    var discontinuityPositionUs = -9223372036854775807L
                    if (player.K) {
                        // A discontinuity is reported only when K is set and either the new period
                        // id b or the position d differs from the current k0.b or k0.s.
                        if ((update.e as h0_2).b == player.k0.b && (update.e as h0_2).d == player.k0.s) {
                            positionDiscontinuity = false
                        }
                        if (positionDiscontinuity) {
                            if (!timeline.p() && !(update.e as h0_2).b.b()) {
                                val playbackInfo = update.e as h0_2
                                val periodId: b1.G_2 = playbackInfo.b
                                val requestedPositionUs = playbackInfo.d
                                val periodUid = periodId.a
                                val period: V_2 = player.o
                                // timeline.g fills the shared period object player.o, so period.e
                                // must be read after this call. Example: a requested position of
                                // 2000000 with period.e of 500000 gives 2500000.
                                timeline.g(periodUid, period)
                                discontinuityPositionUs = requestedPositionUs + period.e
                            } else {
                                discontinuityPositionUs = (update.e as h0_2).d
                            }
                        }
                    } else {
                        discontinuityPositionUs = -9223372036854775807L
                        positionDiscontinuity = false
                    }
                    // K is cleared before u0 so that the next batch starts without a pending flag.
                    player.K = false
                    player.u0(update.e as h0_2, 1, positionDiscontinuity, player.J, discontinuityPositionUs, -1, false)
                }
            }
            15 -> {
                // Delivers d and e to the handler a, and the finally block calls b(true) even if
                // handleMessage throws. An N0.m is logged and rethrown as a RuntimeException, so
                // it escapes run().
                val message = payload as k0_2
                try {
                    // Takes the message's monitor once before delivering it.
                    synchronized(message) {}
                    try {
                        message.a.handleMessage(message.d, message.e)
                    } finally {
                        message.b(true)
                    }
                } catch (e: N0.m) {
                    J0.b_2.p("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }
            16 -> {
                val dispatcher = target as M2.a
                val decoderCounters = payload as N0.f_2
                // Takes the counters' monitor once before reporting.
                synchronized(decoderCounters) {}
                // The listener is cast down to D_2 to reach the collector, which is called with
                // the fixed code 1013 and g_2(27).
                val eventListener = dispatcher.d as P0.m
                val collector = (eventListener as D_2).b.s
                collector.l(collector.c(collector.e.e as b1.G_2), 1013, g_2(27))
            }
            17 -> {
                val config = payload as I_2
                val dispatcher = ((target as j5.i_2).c as P0.K_2).G0_3
                // The config is posted only when the dispatcher has a handler; with a null handler
                // nothing happens.
                val handler = dispatcher.c as Handler?
                if (handler != null) {
                    handler.post(P0.k_2(dispatcher, config, 2))
                }
            }
            18 -> {
                PlayerView.a(target as PlayerView, payload as Bitmap)
            }
            19 -> {
                // The entry for segment.n must exist, because casting a null lookup result to
                // U0.b_2 throws.
                val playlists = (target as r_2).d
                val segment = payload as T0.k_2
                ((playlists.c_4 as T0.l_2).c.e.get(segment.n) as U0.b_2).c(true)
            }
            20 -> {
                val bundle = target as U0.b_2
                // j is set to false before d is called with the Uri.
                bundle.j = false
                bundle.d(payload as Uri)
            }
            21 -> {
                ((target as R9.i_2).b as R9.i_2).success(payload)
            }
            22 -> {
                val provider = target as n
                val instance = payload as y7.b_2
                // n.d marks the unset state of b, so a second call finds b already replaced and
                // throws. The swap of a and b happens under the provider's monitor, and the
                // previous a is then told through d outside the lock.
                if (provider.b != n.d) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                val handler = synchronized(provider) {
                    val previous = provider.a
                    provider.a = null
                    provider.b = instance
                    previous
                }
                handler.d(instance)
            }
            23 -> {
                val providerSet = target as Y6.m
                val provider = payload as y7.b_2
                // While b is null, the provider itself is queued in a; once b exists,
                // provider.get() is called at once and its value is added to b. Both paths run
                // under the set's lock.
                synchronized(providerSet) {
                    if (providerSet.b == null) {
                        providerSet.a.add(provider)
                    } else {
                        providerSet.b.add(provider.get())
                    }
                }
            }
            24 -> {
                ((target as Map.Entry<*, *>).key as v7.b_2).a(payload as v7.a)
            }
            25 -> {
                val source = payload as TaskCompletionSource<Any?>
                val store = target as Y9.f_2
                // c() runs first; the static j is cleared only if c() returns normally, and the
                // source then completes with null. If c() throws, j stays untouched and the source
                // receives the exception.
                try {
                    store.c()
                    Y9.f_2.j.clear()
                    source.setResult(null)
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            26 -> {
                val factory = target as Z6.a
                // The priority and optional StrictMode policy apply to the thread that calls
                // run(), so they are set before the wrapped runnable runs and it executes under
                // them.
                android.os.Process.setThreadPriority(factory.c)
                val threadPolicy = factory.d
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                (payload as Runnable).run()
            }
            27 -> {
                val callable = target as Callable<*>
                val future: j_2 = (payload as n2.j_2).c as Z6.i_2
                // The future receives the callable's result through i, or a thrown Exception
                // through j.
                try {
                    future.i(callable.call())
                } catch (e: Exception) {
                    future.j(e)
                }
            }
            28 -> {
                val name = target as String
                val source = payload as TaskCompletionSource<Any?>
                try {
                    val app = h_2.f(name)
                    // An IllegalStateException from b() is swallowed, so the source still
                    // completes with null. A failure in h_2.f itself completes the source with the
                    // exception.
                    try {
                        app.b()
                    } catch (e: IllegalStateException) {
                    }
                    source.setResult(null)
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            else -> {
                // Handler.createAsync exists only from API level 28 (P), so older versions use a
                // plain Handler on the same main looper.
                val handler: Handler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Handler.createAsync(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // The delay falls between 5000 and 5999 ms.
                val jitter = Random().nextInt(1000)
                // The context and selector 0 go into an a2.d_2 runnable. Example: if nextInt
                // returns 437, the post runs after 5437 ms.
                handler.postDelayed(a2.d_2(payload as Context, 0), (jitter + 5000).toLong())
            }
        }
    }
}
