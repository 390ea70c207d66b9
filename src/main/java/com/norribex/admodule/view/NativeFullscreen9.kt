/*
 * Renders a native ad in the fullscreen layout native_fullscreen_9 in the same order as
 * NativeFixed6: inflate, look up adView and the asset and close views, then keep only adView as a
 * direct child. show fills and registers the asset views and hands the ad to adView.
 */
package com.norribex.admodule.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.view.ViewGroup
import com.norribex.admodule.R
import com.norribex.admodule.ext.capitalizeCTA
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.nativead.*

class NativeFullscreen9 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : NativeFullscreen(context, attrs, defStyleAttr, defStyleRes) {

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.native_fullscreen_9,
            this
        )
    }

    // Must follow the inflating init block, because the lookup needs the layout in place.
    override val adView: NativeAdView = findViewById(R.id.native_ad_view)

    override var headlineView: TextView? = null
    override var bodyView: TextView? = null
    override var callToActionView: Button? = null
    override var backgroundView: ViewGroup? = null
    // This class only looks the button up; it sets no click handling on it.
    override var closeButton: Button? = null

    init {
        headlineView = findViewById(R.id.primary)
        bodyView = findViewById(R.id.body)
        callToActionView = findViewById(R.id.cta)
        backgroundView = findViewById(R.id.background)
        closeButton = findViewById(R.id.btn_close)

        // Leaves adView as the only direct child once init finishes.
        removeAllViews()
        addView(adView)
    }

    override fun show(nativeAd: NativeAd) {
        val iconView = findViewById<ImageView>(R.id.icon)
        val icon = nativeAd.icon
        if (icon != null && iconView != null) {
            iconView.visibility = View.VISIBLE
            iconView.setImageDrawable(icon.drawable)
        } else {
            // INVISIBLE keeps the icon's space, so the layout does not shift when an ad lacks an
            // icon.
            iconView?.visibility = View.INVISIBLE
        }

        headlineView?.text = nativeAd.headline
        adView.headlineView = headlineView

        bodyView?.text = nativeAd.body
        adView.bodyView = bodyView

        val mediaView = findViewById<MediaView>(R.id.media_view)
        val mediaContent = nativeAd.mediaContent
        if (mediaContent != null && mediaView != null) {
            mediaView.setMediaContent(mediaContent)
        }
        adView.mediaView = mediaView

        callToActionView?.apply {
            // isAllCaps is off so the casing from capitalizeCTA is shown as is.
            text = nativeAd.callToAction?.capitalizeCTA()
            isAllCaps = false
        }
        adView.callToActionView = callToActionView
        // Comes after every asset view is registered, the order the SDK expects.
        adView.setNativeAd(nativeAd)
    }
}
