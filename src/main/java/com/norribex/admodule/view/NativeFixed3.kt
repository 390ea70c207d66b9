/*
 * Builds a native ad view from the native_fixed_3 layout that shows only a headline, media and a
 * call-to-action button. The constructor inflates the layout and keeps the views it needs, then
 * leaves the NativeAdView as this view's only child. show fills each view from a NativeAd,
 * registers it on adView and calls setNativeAd last.
 */
package com.norribex.admodule.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.norribex.admodule.R
import com.norribex.admodule.ext.capitalizeCTA
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.nativead.*

/**
 * Fixed native ad layout: headline, media and CTA.
 */
class NativeFixed3 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : NativeFixed(context, attrs, defStyleAttr, defStyleRes) {

    override var headlineView: TextView? = null
    // Never looked up in init, so it stays null and show never registers a body view.
    override var bodyView: TextView? = null
    override var callToActionView: Button? = null
    override var backgroundView: ViewGroup? = null
    override val adView: NativeAdView

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.native_fixed_3, this)
        adView = this.findViewById(R.id.native_ad_view)
        headlineView = findViewById(R.id.primary)
        callToActionView = findViewById(R.id.cta)
        backgroundView = findViewById(R.id.background)
        // addView succeeds only when native_ad_view is the layout's top-level view, because
        // removeAllViews detaches direct children only.
        removeAllViews()
        addView(adView)
    }

    override fun show(nativeAd: NativeAd) {
        headlineView?.text = nativeAd.headline
        adView.headlineView = headlineView

        val mediaView = findViewById<MediaView>(R.id.media_view)
        // The MediaView is registered even when the ad has no media content, in which case its
        // content is simply left unset.
        nativeAd.mediaContent?.let { mediaView?.mediaContent = it }
        adView.mediaView = mediaView

        callToActionView?.let { cta ->
            cta.text = nativeAd.callToAction?.capitalizeCTA()
            cta.isAllCaps = false
        }
        adView.callToActionView = callToActionView
        // Binding comes after the headline, media and CTA views are registered on adView.
        adView.setNativeAd(nativeAd)
    }
}
