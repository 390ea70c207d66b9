package ads

import adapi.AdShowCallback
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * The Ad Manager (AdX) app-open ad holder: the loaded ad, when it loaded and was last shown, and
 * the caller's show callback (AdEventListener kind 2, AppOpenLoadCallback).
 */
class AppOpenManager {
    var ad: AppOpenAd? = null
    var loadTime: Long = 0
    var timestamp: Long = 0
    var isShowingAd: Boolean = false
    var callback: AdShowCallback? = null

    companion object {
        const val TAG = "AppOpenManager"
    }
}
