/*
 * Reloads a native ad into the given view each time the fragment reaches RESUMED, following the
 * fragment's own lifecycle. invoke suspends until that lifecycle is destroyed, so it must be
 * launched in a coroutine.
 */
package app.ads.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.norribex.jaltanor.admodule.manager.CustomNativeView

internal class ResumedNativeAdCoroutine(
    private val fragment: HiltAdFragment,
    private val nativeAdView: CustomNativeView,
    private val adKey: String,
) {
    suspend operator fun invoke() {
        fragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            fragment.adManager?.loadNativeAd(
                context = fragment.requireContext(),
                adView = nativeAdView,
                key = adKey,
                tag = fragment::class.java.simpleName
            )
        }
    }
}
