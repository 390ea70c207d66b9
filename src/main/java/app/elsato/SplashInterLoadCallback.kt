package app.elsato

import adcallback.AdLoadResultCallback
import ads2.CallbackAdapter
import androidx.fragment.app.FragmentActivity
import com.norribex.jaltanor.admodule.data.ErrorCode
import com.norribex.jaltanor.admodule.enums.AdNetwork
import com.norribex.jaltanor.ui.fragment.SplashFragment

/**
 * The load callback of the splash interstitial (kind 7 of the shrinker-merged callback the splash
 * named): a loaded inter_splash is shown and the splash moves on once it is closed or fails to
 * show; a failed load moves the splash on at once.
 */
internal class SplashInterLoadCallback(
    val fragment: SplashFragment,
    val kind: Int,
    val activity: FragmentActivity,
) : AdLoadResultCallback {

    override fun onAdLoaded(network: AdNetwork) {
        val manager = fragment.adManager?.getAppOpenManager() ?: return SplashAdCallback(fragment, 1).invoke()
        manager.show(activity, "inter_splash", CallbackAdapter(SplashAdCallback(fragment, 1)))
    }

    override fun onAdLoadFailed(error: ErrorCode) {
        SplashAdCallback(fragment, 1).invoke()
    }
}
