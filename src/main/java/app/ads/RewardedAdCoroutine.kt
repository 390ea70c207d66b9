/*
 * Loads a rewarded ad by suspending until AdLoadCallback2 resumes with a LoadResult. On Success it
 * logs the mediation adapter, notifies the optional AdResultCallback and attaches a paid-event
 * listener built from FullScreenCallbackFactory. On Failure it forwards the error message.
 */
package app.ads

import client.FullScreenCallbackProxy
import adlog.Logger
import admanager.AdResultCallback
import com.google.android.gms.ads.AdRequest
import android.app.Activity
import android.os.RemoteException
import android.util.Log
import com.google.android.gms.ads.rewarded.RewardedAd
import callbacks.FullScreenCallbackFactory
import kotlinx.coroutines.suspendCancellableCoroutine
import loadresult.Failure
import loadresult.LoadResult
import loadresult.Success
import rewardad.RewardAdManager

suspend fun loadRewardedAd(adLoader: RewardAdManager, activity: Activity, callback: AdResultCallback?) {
    // If adUnitId is null, no load starts and nothing resumes the continuation, so the coroutine
    // stays suspended until it is cancelled.
    val result = suspendCancellableCoroutine<LoadResult> { continuation ->
        adLoader.adUnitId?.let { adUnitId ->
            val adRequest = AdRequest.Builder().build()
            RewardedAd.load(activity, adUnitId, adRequest, AdLoadCallback2(continuation, 0))
        }
    }

    when (result) {
        is Success -> {
            val rewardedAd = result.value as RewardedAd
            Log.d("Admob", "onAdLoaded: ${rewardedAd.responseInfo.mediationAdapterClassName}")
            callback?.onAdLoaded(adLoader)
            val fullScreenCallback = FullScreenCallbackFactory(rewardedAd, 13)
            try {
                rewardedAd.onPaidEventListener = FullScreenCallbackProxy(fullScreenCallback)
            } catch (e: RemoteException) {
                Logger.logRemoteCallFailure("#007 Could not call remote method.", e)
            }
        }

        is Failure -> {
            val errorMessage = result.error as String
            Log.d("CemRewardAdManager", "load: onLoadedFailed ${adLoader.adUnitId}")
            callback?.onAdFailedToLoad(errorMessage)
        }
    }
}
