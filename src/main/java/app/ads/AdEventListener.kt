/*
 * Routes full-screen ad lifecycle events (dismissed, failed to show, shown, clicked) to one of
 * several ad owner objects, chosen by the integer kind fixed at construction. Each event handler
 * switches on kind, casts owner to the matching type, updates that owner's stored ad, showing flag
 * or timestamp, and then forwards the event to the owner's optional callback with the ad network.
 * The owner's callback is read at event time, not captured here, so changes to it after
 * construction still take effect.
 */
package app.ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import ads.AppOpenManager
import ads.NativeAdHolder
import com.norribex.jaltanor.admodule.enums.AdNetwork
import com.google.ads.mediation.AbstractAdViewAdapter
import com.google.android.gms.internal.ads.gt
import mediation.MediationListener
import util.LogUtils

class AdEventListener : FullScreenContentCallback {
    // Selects the owner type: 0 AppOpenAdManager, 1 CemInterstitialManager,
    // 2 AppOpenManager, 3 NativeAdHolder, otherwise a mediation listener.
    val kind: Int
    /**
     * Every handler casts this to the type that kind selects, so a kind that does not match the
     * owner's real type throws ClassCastException when the first event arrives.
     */
    val owner: Any

    /**
     * The adapter argument is not stored; only the listener is kept, and kind 4 sends every event
     * to the else branches.
     */
    constructor(adapter: AbstractAdViewAdapter, listener: MediationListener) : super() {
        kind = 4
        owner = listener
    }

    /**
     * Any kind outside 0 to 3 makes owner be treated as a MediationListener.
     */
    constructor(owner: Any, kind: Int) : super() {
        this.kind = kind
        this.owner = owner
    }

    /**
     * On dismissal each owner drops its reference to the ad so the same ad is not reused, and
     * kinds 0 and 2 also clear their showing flag and record the dismissal time.
     */
    override fun onAdDismissedFullScreenContent() {
        when (kind) {
            0 -> {
                val owner = owner as AppOpenAdManager
                owner.appOpenAd = null

                // The flag is set on the AppOpenAdManager type rather than on this owner instance,
                // so its value is shared by every manager.
                AppOpenAdManager.isShowingAd = false

                val cb = owner.showCallback
                cb?.onAdDismissed(AdNetwork.ADMOB)

                // Overwrites the time stored in onAdShowedFullScreenContent, so after dismissal
                // lastShowTimeMillis holds the dismissal time.
                owner.lastShowTimeMillis = System.currentTimeMillis()
            }

            1 -> {
                val manager = owner as CemInterstitialManager
                LogUtils.appendTag(StringBuilder("onAdDismissedFullScreenContent:"), manager.adUnitId, "CemInterstitialManager")
                val cb = manager.callback
                cb?.onAdDismissed(AdNetwork.ADMOB)
                // The ad is cleared after the callback runs, so the callback can still read the
                // old interstitialAd.
                manager.interstitialAd = null
            }

            2 -> {
                val manager = owner as AppOpenManager
                manager.ad = null
                manager.isShowingAd = false

                val cb = manager.callback
                cb?.onAdDismissed(AdNetwork.ADMOB)

                manager.timestamp = System.currentTimeMillis()
            }

            3 -> {
                val holder = owner as NativeAdHolder
                LogUtils.appendTag(StringBuilder("onAdDismissedFullScreenContent:"), holder.adUnitId, "CemInterstitialManager")
                holder.nativeAd = null

                val cb = holder.callback
                // Native holders report ADX as the network, while kinds 0 to 2 report ADMOB.
                cb?.onAdDismissed(AdNetwork.ADX)
            }

            else -> {
                // The listener is cast again to gt to call j, so an owner that is not a gt throws
                // here.
                val owner = owner as MediationListener
                (owner as gt).j()
            }
        }
    }

    /**
     * Kinds 0 and 2 pass the error message to the callback, while kinds 1 and 3 pass the numeric
     * error code as text and also drop their ad; the mediation case ignores the failure.
     */
    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        when (kind) {
            0 -> {
                val owner = owner as AppOpenAdManager
                val cb = owner.showCallback
                cb?.onAdFailedToShow(error.message)
            }

            1 -> {
                val manager = owner as CemInterstitialManager
                LogUtils.appendTag(StringBuilder("onAdFailedToShowFullScreenContent:"), manager.adUnitId, "CemInterstitialManager")
                val cb = manager.callback
                cb?.onAdFailedToShow(error.code.toString())
                manager.interstitialAd = null
            }

            2 -> {
                val manager = owner as AppOpenManager
                val cb = manager.callback
                cb?.onAdFailedToShow(error.message)
            }

            3 -> {
                val holder = owner as NativeAdHolder
                LogUtils.appendTag(StringBuilder("onAdFailedToShowFullScreenContent:"), holder.adUnitId, "CemInterstitialManager")
                holder.nativeAd = null

                val cb = holder.callback
                cb?.onAdFailedToShow(error.code.toString())
            }

            else -> {
            }
        }
    }

    override fun onAdShowedFullScreenContent() {
        when (kind) {
            0 -> {
                AppOpenAdManager.isShowingAd = true

                val manager = owner as AppOpenAdManager
                // For kind 0 the ad reference is released as soon as the ad shows, not at
                // dismissal.
                manager.appOpenAd = null
                manager.lastShowTimeMillis = System.currentTimeMillis()

                val listener = manager.showCallback
                listener?.onAdShowed(AdNetwork.ADMOB)
            }

            1 -> {
                val manager = owner as CemInterstitialManager
                LogUtils.appendTag(StringBuilder("onAdShowedFullScreenContent:"), manager.adUnitId, "CemInterstitialManager")
                val l = manager.callback
                l?.onAdShowed(AdNetwork.ADMOB)
            }

            2 -> {
                val manager = owner as AppOpenManager
                manager.isShowingAd = true

                // Kind 2 keeps its ad until dismissal and only records the show time here.
                manager.timestamp = System.currentTimeMillis()
                val listener = manager.callback
                listener?.onAdShowed(AdNetwork.ADMOB)
            }

            3 -> {
                val holder = owner as NativeAdHolder
                LogUtils.appendTag(StringBuilder("onAdShowedFullScreenContent:"), holder.adUnitId, "CemInterstitialManager")
                val l = holder.callback
                l?.onAdShowed(AdNetwork.ADX)
            }

            else -> {
                (owner as MediationListener as gt).r()
            }
        }
    }

    override fun onAdClicked() {
        // Only kinds 1 and 3 are matched; every other kind returns at once.
        when (kind) {
            1 -> {
                val m = owner as CemInterstitialManager
                val cb = m.callback
            }

            3 -> {
                val m = owner as NativeAdHolder
                val cb = m.callback
            }

            else -> {
                return
            }
        }
    }
}
