package adapi

import adloading.ComponentContainer
import android.app.Activity

/**
 * An interstitial of one network: load it, then show it.
 */
interface InterstitialController {
    fun loadInterstitial(activity: Activity, callback: ComponentContainer): InterstitialController
    fun showInterstitial(activity: Activity, callback: AdShowCallback?)
}
