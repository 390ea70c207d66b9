package banner

import adapi.AdListener
import android.view.View
import com.google.android.gms.ads.LoadAdError

/**
 * The GMA listener of a banner view (kind 1 AdMob, 2 Ad Manager): passes its load, failure and
 * click on to the banner's listener with the view and the factory that built it.
 */
class BannerAdListener(
    val view: View,
    val listener: AdListener?,
    val factory: Any,
    val kind: Int,
) : com.google.android.gms.ads.AdListener() {
    override fun onAdLoaded() {
        listener?.onLoaded(factory, view)
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        listener?.onFailed(adError.message)
    }

    override fun onAdClicked() {
        listener?.onClicked()
    }
}
