/*
 * Bundles many unrelated callback interfaces into one class, and what each callback does depends
 * on the object held in target. Each callback casts target to the type it expects, so an instance
 * only works for the callbacks that match its constructor. The kind-4 constructor backs the task
 * success, failure and cancel listeners with a one-count latch, and kind 5 backs balance with a
 * stack. The two-argument constructor supplies hosts such as an ActionMenuView, a billing activity
 * or a consent object. kind chooses the banner host in onAdLoaded, and many ad, media and
 * annotation callbacks are empty.
 */
package app.callbacks

import A3.BannerAdView
import S7.k_2
import W2.BannerHost
import a8.B_2
import android.os.BadParcelableException
import android.os.Bundle
import android.os.NetworkOnMainThreadException
import android.os.RemoteException
import android.util.Log
import android.util.Pair
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import com.android.billingclient.api.ProxyBillingActivityV2
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.google.ads.mediation.mintegral.MintegralMediationAdapter
import com.google.android.gms.internal.measurement.J1_2
import com.google.android.gms.internal.measurement.f0_2
import com.google.android.gms.internal.measurement.h0_2
import com.google.android.gms.internal.measurement.i0_2
import com.google.android.gms.internal.play_billing.o_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.mbridge.msdk.out.RewardInfo
import j2.AdListener
import j2.AdViewFactory
import java.util.Arrays
import java.util.Stack
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import l.n_2
import app.ads.ui.HiltAdFragment
import o4.Q_2
import t1.y_2

class CallbackAdapter : k_2, AdListener, OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener,
    MediaViewListener, T3.b_2, Continuation<Any?, Any?>, l.l_2, m.l_2,
    UserMessagingPlatform.OnConsentFormLoadFailureListener,
    ConsentInformation.OnConsentInfoUpdateSuccessListener, s5.a_2, e.b_2<Any?> {

    /**
     * Sets the default target in the one-argument constructor and, in onAdLoaded, which host
     * receives the banner; 1 means BannerHost.
     */
    @JvmField
    val kind: Int

    /**
     * Object that each callback casts to its expected type, so a wrong type throws
     * ClassCastException only when that callback fires. It stays null after the (kind, flag)
     * constructor until something such as setProductList assigns it.
     */
    @JvmField
    var target: Any? = null

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kinds 4 and 5 get the latch and stack used by the task listeners and balance; every
        // other kind gets a counter starting at 0.
        target = when (kind) {
            4 -> CountDownLatch(1)
            5 -> Stack<Any?>()
            else -> AtomicInteger(0)
        }
    }

    constructor(text: EditText) {
        kind = 10
        // Passes the EditText and a not-null message to a_2.e, then keeps a J1_2 wrapper of it;
        // kind is fixed at 10.
        android.support.v4.media.session.a_2.e(text, "editText cannot be null")
        target = J1_2(text)
    }

    private fun onFirstHostAdClicked() {}

    private fun onSecondHostAdClicked() {}

    private fun onFirstHostAdImpression() {}

    private fun onSecondHostAdImpression() {}

    private fun onFirstHostAdFailed(message: String) {}

    private fun onSecondHostAdFailed(message: String) {}

    private fun onFirstHostAdClosed() {}

    private fun onSecondHostAdClosed() {}

    override fun B(menu: n_2, item: MenuItem): Boolean {
        val listener = (target as ActionMenuView).C
        return listener != null && ((listener as CallbackAdapter).target as Toolbar).I.a(item)
    }

    override fun onAdFailed(message: String) {}

    override fun onAdClicked() {}

    override fun onAdImpression() {}

    override fun onAdClosed() {}

    override fun e() {}

    override fun onAdLoaded(banner: AdViewFactory, view: View) {
        when (kind) {
            1 -> {
                // as? stores null in the host when the loaded view is not a BannerAdView, instead
                // of throwing.
                val bannerView = view as? BannerAdView
                (target as BannerHost).bannerView = bannerView
            }
            else -> {
                val bannerView = view as? BannerAdView
                (target as HiltAdFragment).bannerView = bannerView
            }
        }
    }

    override fun g(classId: Z7.b_2?, name: Z7.f_2?): k_2? {
        return null
    }

    override fun getAmount(): Int {
        var intValue: Int
        try {
            // A missing or non-numeric amount makes parseInt throw, so it is logged and the amount
            // becomes 0; for example "ten" yields 0.
            intValue = Integer.parseInt((target as RewardInfo).rewardAmount)
        } catch (exception: Exception) {
            Log.w(MintegralMediationAdapter.TAG, "Failed to get reward amount.", exception)
            intValue = 0
        }
        return intValue
    }

    override fun getType(): String {
        return (target as RewardInfo).rewardName
    }

    override fun h(o1: Any?) {
        val result = o1 as e.a_2
        val activity = target as ProxyBillingActivityV2
        val data = result.c
        // The response code comes from o_2.c reading the returned data, and the receiver, if set,
        // gets it with the data's extras before the log check.
        val responseCode = o_2.c(data, "ProxyBillingActivityV2").a
        val receiver = activity.d
        receiver?.send(responseCode, data?.extras)
        val resultCode = result.b
        // Only resultCode -1 together with responseCode 0 skips the log line; every other pair is
        // logged.
        if (resultCode != -1 || responseCode != 0) {
            o_2.f(
                "ProxyBillingActivityV2",
                "Alternative billing only dialog finished with resultCode " + resultCode +
                    " and billing's responseCode: " + responseCode
            )
        }
        // The activity finishes in every case, whether or not the dialog succeeded.
        activity.finish()
    }

    // Adds a byte string to the stack of subtrees, merging smaller neighbours so the rope stays balanced.
    @Suppress("UNCHECKED_CAST")
    fun balance(byteString: a8.d_2) {
        // When u() is true the string is placed on the stack as one piece; otherwise it must be a
        // B_2 concatenation whose two halves are balanced in turn.
        if (byteString.u()) {
            val size = byteString.size()
            val depthLengths = B_2.j
            var depth = Arrays.binarySearch(depthLengths, size)
            // binarySearch returns -(insertion point) - 1 on a miss, so -4 gives insertion point 3
            // and depth 2, the last table entry not above size.
            if (depth < 0) {
                val insertionPoint = -(depth + 1)
                depth = insertionPoint - 1
            }
            val nextLength = depthLengths[depth + 1]
            val stack = target as Stack<a8.d_2>
            // A top subtree shorter than the next depth's length is too small to stay below this
            // piece and gets merged; otherwise the piece is pushed unchanged.
            if (!stack.isEmpty() && stack.peek().size() < nextLength) {
                val depthLength = depthLengths[depth]
                var newTree: a8.d_2 = stack.pop()
                // Pops every subtree shorter than this depth's length, each becoming the left
                // side, so the original byte order is kept.
                while (!stack.isEmpty() && stack.peek().size() < depthLength) {
                    val left = stack.pop()
                    newTree = B_2(left, newTree)
                }
                // The new piece goes to the right of the merged prefix.
                var rope = B_2(newTree, byteString)
                while (!stack.isEmpty()) {
                    val lengths = B_2.j
                    // The depth is recomputed from rope.c each round because every merge grows the
                    // rope.
                    var ropeDepth = Arrays.binarySearch(lengths, rope.c)
                    if (ropeDepth < 0) {
                        val insertionPoint = -(ropeDepth + 1)
                        ropeDepth = insertionPoint - 1
                    }
                    ropeDepth++
                    val limit = lengths[ropeDepth]
                    // Stops once the stack top reaches the length one past the rope's depth, which
                    // leaves the stack ordered for the next push.
                    if (stack.peek().size() >= limit) {
                        break
                    }
                    val left = stack.pop()
                    rope = B_2(left, rope)
                }
                stack.push(rope)
                return
            }
            stack.push(byteString)
        } else {
            if (byteString !is B_2) {
                val typeName = byteString.javaClass.toString()
                throw IllegalArgumentException("Has a new type of ByteString been created? Found " + typeName)
            }
            // The left half is balanced first so pieces reach the stack in byte order.
            balance(byteString.d)
            balance(byteString.f)
        }
    }

    override fun j(name: Z7.f_2): S7.l_2? {
        // Only the name "b" gets a collector, an ArrayArgumentCollector of kind 2 over this
        // adapter; every other name returns null.
        if ("b" == name.b()) {
            return ArrayArgumentCollector(this, 2)
        }
        return null
    }

    override fun k(bundle: Bundle?) {
        (target as i5.c_2).a("clx", "_ae", bundle)
    }

    override fun l(name: Z7.f_2?, value: e8.f_2?) {}

    override fun m(name: Z7.f_2?, value: Any?) {}

    override fun o(name: Z7.f_2?, classId: Z7.b_2?, entryName: Z7.f_2?) {}

    /**
     * Success, failure and cancel all count down the same latch. With the kind-4 count of 1, the
     * first outcome releases any waiter, and later calls change nothing.
     */
    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    override fun onComplete(view: MediaView) {
        val callback = (target as f3.e_2).u
        if (callback != null) {
            callback.onVideoComplete()
        }
    }

    /**
     * A form that fails to load is reported through the dismissal listener with the load error.
     */
    override fun onConsentFormLoadFailure(error: FormError) {
        (target as ConsentForm.OnConsentFormDismissedListener).onConsentFormDismissed(error)
    }

    override fun onConsentInfoUpdateSuccess() {
        val consent = target as Q_2
        // g is cleared only while holding the lock on e.
        synchronized(consent.e) {
            consent.g = false
        }
    }

    override fun onEnterFullscreen(view: MediaView) {}

    override fun onExitFullscreen(view: MediaView) {}

    override fun onFailure(exception: Exception) {
        (target as CountDownLatch).countDown()
    }

    override fun onFullscreenBackground(view: MediaView) {}

    override fun onFullscreenForeground(view: MediaView) {}

    override fun onPause(view: MediaView) {}

    override fun onPlay(view: MediaView) {}

    override fun onSuccess(result: Any?) {
        (target as CountDownLatch).countDown()
    }

    override fun onVolumeChange(view: MediaView, volume: Float) {}

    override fun then(task: Task<Any?>): Any? {
        var result: Task<*> = task
        // Only failed, uncancelled tasks whose exception is a Z3.d_2 are examined; every other
        // task is returned as given.
        if (!task.isSuccessful && !task.isCanceled) {
            val exception = task.exception
            if (exception is Z3.d_2) {
                val statusCode = exception.b.b
                // Codes 43001, 43002, 43003 and 17 are answered with appSetIdInfo from the k4.e_2
                // in J1_2.d. Codes 43000 and 15 become failed tasks with a readable message, and
                // any other code returns the original task.
                if (statusCode != 43001 && statusCode != 43002 && statusCode != 43003 && statusCode != 17) {
                    if (statusCode == 43000) {
                        result = Tasks.forException<Any>(
                            Exception("Failed to get app set ID due to an internal error. Please try again later.")
                        )
                    } else if (statusCode == 15) {
                        result = Tasks.forException<Any>(
                            Exception("The operation to get app set ID timed out. Please try again later.")
                        )
                    }
                } else {
                    result = ((target as J1_2).d as k4.e_2).appSetIdInfo
                }
            }
        }
        return result
    }

    override fun u(menu: n_2) {
        // Passes the menu to the ActionMenuView's x callback only when one is set.
        val callback = (target as ActionMenuView).x
        if (callback != null) {
            callback.u(menu)
        }
    }

    fun registerOnEventListener(listener: j5.b_2) {
        val sdk = target as h0_2
        val wrapper: f0_2
        // The duplicate check and the insert share the lock on sdk.e, so a listener already
        // present, compared with equals, is only logged and never paired twice.
        synchronized(sdk.e) {
            for (i in 0 until sdk.e.size) {
                if (listener == (sdk.e[i] as Pair<*, *>).first) {
                    Log.w(sdk.a, "OnEventListener already registered.")
                    return
                }
            }
            wrapper = f0_2(listener)
            sdk.e.add(Pair(listener, wrapper))
        }
        // With sdk.i present, registration is tried directly. The listed exception types are
        // logged and fall through to sdk.f, while any other exception propagates. Without sdk.i
        // the i0_2 task goes straight to sdk.f.
        if (sdk.i != null) {
            try {
                sdk.i.registerOnMeasurementEventListener(wrapper)
                return
            } catch (exception: Exception) {
                when (exception) {
                    is RemoteException, is BadParcelableException, is IllegalArgumentException,
                    is IllegalStateException, is NetworkOnMainThreadException, is NullPointerException,
                    is SecurityException, is UnsupportedOperationException ->
                        Log.w(
                            sdk.a,
                            "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                        )
                    else -> throw exception
                }
            }
        }
        sdk.f(i0_2(sdk, wrapper, 2))
    }

    @Suppress("UNCHECKED_CAST")
    fun setProductList(list: List<*>?) {
        // Null and empty lists are rejected alike.
        if (list == null || list.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        val productTypes = HashSet<Any?>()
        for (product in list as List<y_2>) {
            // play_pass_subs entries are left out of the type check, so two items of one type plus
            // a play_pass_subs item pass, while two different other types throw.
            if ("play_pass_subs" != product.b) {
                productTypes.add(product.b)
            }
        }
        if (productTypes.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        // The list replaces target only after both checks pass.
        target = com.google.android.gms.internal.play_billing.e_2.w(list)
    }
}
