package app.ads

import admanager.AdLoadListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * The ad listener of a native load (kind 0: NativeAdLoader): a failed load reaches the caller
 * with its message.
 */
class PreferenceFlow(
    val callback: AdLoadListener?,
    val kind: Int,
    val owner: Any,
) : AdListener() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        callback?.onFailed(adError.message)
    }
}
