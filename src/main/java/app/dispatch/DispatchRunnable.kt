/*
 * Runs one of several deferred actions chosen by a case number, with the target, an integer
 * argument and a payload stored at construction. run() casts target and payload to the types that
 * case needs and passes intArg along as an index, selector or key. The secondary constructor takes
 * payload before intArg and reorders them into the primary one, so both argument orders build the
 * same object. Cases 0 to 7 have their own branches, and every other number takes the else branch.
 */
package app.dispatch

import J0.k_2

import O3.g_2

import a4.a

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.graphics.Bitmap

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.util.ListenerSet
import com.vungle.ads.internal.util.i_2
import com.vungle.ads.internal.util.j_2

import g.l_2

import java.io.Serializable
import java.util.concurrent.CopyOnWriteArraySet

import kotlin.jvm.internal.Ref

/*
 * Runnable whose behaviour is selected by [caseId].
 */
class DispatchRunnable(@JvmField val target: Any?, @JvmField val intArg: Int, @JvmField val payload: Any?, @JvmField val caseId: Int) : Runnable {

    constructor(target: Any?, payload: Any?, intArg: Int, caseId: Int) : this(target, intArg, payload, caseId)

    override fun run() {
        when (caseId) {
            0 -> {
                i_2.a(target as j_2, payload as Bitmap, intArg)
            }
            1 -> {
                // Iterating a CopyOnWriteArraySet walks a snapshot, so listeners added or removed
                // during the loop do not disturb it. Holders with d set are skipped; for the rest,
                // an intArg of -1 skips the b.d call, then c is set and the event is invoked on
                // holder.a.
                for (holder in (target as CopyOnWriteArraySet<k_2>)) {
                    if (!holder.d) {
                        if (intArg != -1) {
                            holder.b.d(intArg)
                        }
                        holder.c = true
                        (payload as J0.i_2).invoke(holder.a)
                    }
                }
            }
            2 -> {
                val clientRef = target as Ref.ObjectRef<*>
                val applicationContext = payload as Context
                // The body is skipped when a.b returns true for O3.f_2, and anything thrown goes
                // to a.a instead of out of run().
                if (!a.b(O3.f_2::class.java)) {
                    try {
                        val billingClientVersion = intArg
                        com.mbridge.msdk.dycreator.baseview.a.t(billingClientVersion, "\$billingClientVersion")
                        (clientRef.element as g_2).a(O3.t_2.SUBS, O3.e_2(applicationContext, billingClientVersion, 1))
                    } catch (th: Throwable) {
                        a.a(O3.f_2::class.java, th)
                    }
                }
            }
            3 -> {
                ((target as X6.b_2).e as a2.b_2).c(intArg, payload as Serializable)
            }
            4 -> {
                val collection = payload as Collection<*>
                MaxAdPlacer.b(target as MaxAdPlacer, intArg, collection)
            }
            5 -> {
                DrmSessionEventListener.EventDispatcher.d(target as DrmSessionEventListener.EventDispatcher, payload as DrmSessionEventListener, intArg)
            }
            6 -> {
                ListenerSet.a(target as CopyOnWriteArraySet<*>, intArg, payload as ListenerSet.Event<*>)
            }
            7 -> {
                // intArg is mapped to a key through a_3, and a missing key ends the case. With no
                // callback registered for the key, the result is stored in f and the key is
                // removed from g; otherwise the callback receives the result only if removing the
                // key from d succeeds.
                val registry: i.i_2 = target as l_2
                val result = (payload as P7.c_2).c
                val str = registry.a_3.get(intArg)
                if (str != null) {
                    val entry = registry.e.get(str) as i.e_2?
                    if (entry?.a == null) {
                        registry.g.remove(str)
                        registry.f.put(str, result)
                    } else {
                        val callback = entry.a as i.b_2<Any?>
                        if (registry.d.remove(str)) {
                            callback.c(result)
                        }
                    }
                }
            }
            else -> {
                val registry: i.i_2 = target as l_2
                // Reports the SendIntentException back through registry.a with intArg and result
                // code 0. The exception is carried as an extra on an Intent whose action is the
                // INTENT_SENDER_REQUEST constant.
                registry.a(intArg, 0, Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", payload as IntentSender.SendIntentException))
            }
        }
    }
}
