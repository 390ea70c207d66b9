package client

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Passes every full-screen event on to [delegate].
 */
class FullScreenCallbackProxy(val delegate: FullScreenContentCallback) : FullScreenContentCallback() {
    override fun onAdClicked() = delegate.onAdClicked()
    override fun onAdDismissedFullScreenContent() = delegate.onAdDismissedFullScreenContent()
    override fun onAdFailedToShowFullScreenContent(adError: AdError) = delegate.onAdFailedToShowFullScreenContent(adError)
    override fun onAdImpression() = delegate.onAdImpression()
    override fun onAdShowedFullScreenContent() = delegate.onAdShowedFullScreenContent()
}
