/*
 * Passes ad load results on to an optional delegate, first storing each loaded ad in
 * owner.loadedAds under adUnitKey and replacing any earlier ad for that key. Failures are only
 * logged and forwarded, so an ad stored by an earlier success stays in the map. The kind 0 branch
 * and the other branch run the same steps.
 */
package ads2

import android.util.Log
import callback.AdListener2
import callback.AdResult

class CachingAdListener(
    val owner: AdConstants,
    val adUnitKey: String,
    val delegate: AdListener2?,
    val kind: Int,
) : AdListener2 {
    override fun onAdLoaded(ad: AdResult) {
        if (kind == 0) {
            owner.loadedAds[adUnitKey] = ad
            Log.d(AdConstants.TAG, "onAdLoaded: $adUnitKey")
            delegate?.onAdLoaded(ad)
            return
        }
        owner.loadedAds[adUnitKey] = ad
        Log.d(AdConstants.TAG, "onAdLoaded: $adUnitKey")
        delegate?.onAdLoaded(ad)
    }

    override fun onAdFailedToLoad(throwable: NullPointerException) {
        if (kind == 0) {
            Log.d(AdConstants.TAG, "onAdFailedToLoaded: ${throwable.message}")
            delegate?.onAdFailedToLoad(throwable)
            return
        }
        Log.d(AdConstants.TAG, "onAdFailedToLoaded: ${throwable.message}")
        delegate?.onAdFailedToLoad(throwable)
    }
}
