/*
 * Receives the result of an app open ad load and routes it according to kind. For an
 * AppOpenAdManager it stores the loaded ad, attaches a paid-event listener, records the load time
 * and reports success or failure to an optional AdListener2. For an Om target it passes the raw ad
 * or the converted error on together with the ad unit id and an owner string.
 */
package app.ads

import com.google.android.gms.ads.LoadAdError
import android.os.RemoteException
import android.util.Log
import callbacks.FullScreenCallbackFactory
import client.FullScreenCallbackProxy
import com.google.android.gms.internal.ads.Om
import com.google.android.gms.ads.appopen.AppOpenAd
import listener.AdListener2
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback as AdLoadListener
import logging.Logger
import text.Messages
import util.LogUtils
import java.util.Date

class AdLoadCallback : AdLoadListener {
    // 0: app open ad loaded for an AppOpenAdManager, otherwise forwarded to an Om adapter.
    val kind: Int
    val owner: Any
    val target: Any?
    val adUnitId: String

    /**
     * target may be null; in that case a load only updates the manager and writes to the log.
     */
    constructor(owner: AppOpenAdManager, target: ForwardingAdCallback?, adUnitId: String) : super() {
        kind = 0
        this.owner = owner
        this.target = target
        this.adUnitId = adUnitId
    }

    /**
     * Here owner is a string that is handed back to Om unchanged with each result.
     */
    constructor(target: Om, adUnitId: String, owner: String) : super() {
        kind = 1
        this.adUnitId = adUnitId
        this.owner = owner
        this.target = target
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        val kind = this.kind
        val target = this.target
        val owner = this.owner

        when (kind) {
            0 -> {
                val str = AppOpenAdManager.TAG
                val sb = StringBuilder("onAdFailedToLoad admob: ").append(adUnitId).append(' ')
                val reason = error.message
                LogUtils.appendTag(sb, reason, str)

                // A failed load leaves the manager's appOpenAd untouched. The listener receives
                // the formatted reason wrapped in a NullPointerException, because onFailure takes
                // that type.
                val cb = target as AdListener2?
                if (cb != null) {
                    val message = Messages.format("Load open ad ", reason)
                    cb.onFailure(NullPointerException(message))
                }
            }

            else -> {
                // Om.a4 converts the LoadAdError first, and b4 then receives the converted value
                // together with the owner string.
                val t = Om.a4(error)
                (target as Om).b4(t, owner as String)
            }
        }
    }

    override fun onAdLoaded(adObj: AppOpenAd) {
        val kind = this.kind
        val target = this.target
        val owner = this.owner

        when (kind) {
            0 -> {
                val ad = adObj

                val manager = owner as AppOpenAdManager
                manager.appOpenAd = ad

                // Paid events from the ad are routed through a FullScreenCallbackProxy that wraps
                // a FullScreenCallbackFactory built from the ad and the value 10.
                val inlineFunction = FullScreenCallbackFactory(ad, 10)
                val loaderFullScreenContentCallback = FullScreenCallbackProxy(inlineFunction)

                // A RemoteException from setting the listener is logged and not rethrown, so the
                // load still completes and the listener is still notified.
                try {
                    ad.onPaidEventListener = loaderFullScreenContentCallback
                } catch (e: RemoteException) {
                    Logger.error("#007 Could not call remote method.", e)
                }

                val loadInfo = ad.responseInfo
                val adInfo = loadInfo.mediationAdapterClassName
                Log.d("Admob", "onAdLoaded: $adInfo")

                // The load time is stored before onSuccess, so the listener receives a manager
                // whose appOpenAd and loadTimeMillis are already set.
                manager.loadTimeMillis = Date().time

                val cb = target as AdListener2?
                if (cb != null) {
                    cb.onSuccess(manager)
                }
            }

            else -> {
                // The ad is forwarded to Om together with this callback's ad unit id and the owner
                // string.
                val ad = adObj
                (target as Om).X3(ad, this.adUnitId, owner as String)
            }
        }
    }
}
