package ads

import A3.m_2
import ads.common.AdLoadListener
import com.google.android.gms.internal.ads.S5_2
import android.util.Log
import java.util.Date

class AppOpenLoadCallback(private val manager: AppOpenManager, private val callback: AdLoadListener?) : C3.a_2() {
    override fun d(error: m_2) {
        Log.d(AppOpenManager.TAG, "onAdFailedToLoad adx: ${error.b}")
        callback?.onError(NullPointerException("Load open ad ${error.b}"))
    }

    override fun f(ad: Any) {
        Log.d(AppOpenManager.TAG, "onAdLoaded adx: app open")
        // The cast throws ClassCastException for any other ad type, so neither the ad nor its load
        // time is stored.
        manager.ad = ad as S5_2
        manager.loadTime = Date().time
        callback?.onLoaded(manager)
    }
}
