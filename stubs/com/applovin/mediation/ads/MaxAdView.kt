// Stand-in for AppLovin MAX's banner view (see com.applovin.sdk.AppLovinSdk): a load puts a plain
// coloured placeholder of the view's height into it and tells the listener onAdLoaded on the main
// thread; a tap on the placeholder is the ad's click.
package com.applovin.mediation.ads

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener

class MaxAdView(val adUnitId: String, context: Context) : RelativeLayout(context) {
    private var listener: MaxAdViewAdListener? = null
    private val extraParameters = HashMap<String, String?>()
    private val localExtraParameters = HashMap<String, Any?>()
    private var autoRefresh = true
    val adFormat: MaxAdFormat = MaxAdFormat.BANNER

    fun setListener(adListener: MaxAdViewAdListener?) {
        listener = adListener
    }

    fun setExtraParameter(key: String, value: String?) {
        extraParameters[key] = value
    }

    fun setLocalExtraParameter(key: String, value: Any?) {
        localExtraParameters[key] = value
    }

    fun stopAutoRefresh() {
        autoRefresh = false
    }

    fun loadAd() {
        Handler(Looper.getMainLooper()).post {
            val ad = object : MaxAd {
                override val networkName = "stand-in"
            }
            removeAllViews()
            addView(View(context).apply {
                setBackgroundColor(Color.rgb(0xCF, 0xD8, 0xDC))
                layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setOnClickListener { listener?.onAdClicked(ad) }
            })
            listener?.onAdLoaded(ad)
        }
    }
}
