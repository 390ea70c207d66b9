/*
 * Shows a splash ad: when a callback adapter exists, it appends a new RelativeLayout to the
 * activity's content view and passes that layout, with bidToken, to the adapter's MBSplashHandler
 * target.
 */
package app.splash

import app.ads.AdContext
import app.ads.SuspendFunction
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.mbridge.msdk.out.MBSplashHandler
import app.adbase.BaseSplashAd

class MintegralSplashAd(coroutineProcessor: SuspendFunction?, adScope: AdContext?) :
    BaseSplashAd(coroutineProcessor, adScope) {
    /**
     * Must be assigned before showSplash runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bidToken: String
    override fun showSplash() {
        val adapter = callbackAdapter
        if (adapter != null) {
            val relativeLayout = RelativeLayout(activity)
            activity.window.decorView
                .findViewById<ViewGroup>(android.R.id.content).addView(relativeLayout)
            val splashHandler = adapter.target as MBSplashHandler?
            splashHandler?.show(relativeLayout, bidToken)
        }
    }
}
