/*
 * Builds a native ad view from the native_fixed_4 layout, with an icon, headline, body, media and
 * a call-to-action button. The constructor inflates the layout and keeps the text, button and
 * background views, then reparents so that the NativeAdView is this view's only child. show fills
 * each view from a NativeAd and registers it on adView, and setNativeAd must come after all of
 * those registrations.
 */
package com.norribex.admodule.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.norribex.admodule.R
import com.norribex.admodule.ext.capitalizeCTA
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.nativead.*

/**
 * Fixed native ad layout: icon, headline, body, media and CTA.
 */
class NativeFixed4 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : NativeFixed(context, attrs, defStyleAttr, defStyleRes) {

    override var headlineView: TextView? = null
    override var bodyView: TextView? = null
    override var callToActionView: Button? = null
    override var backgroundView: ViewGroup? = null
    override val adView: NativeAdView

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The inflated tree is attached to this view first, so the findViewById calls below search
        // it.
        inflater.inflate(R.layout.native_fixed_4, this)
        adView = this.findViewById(R.id.native_ad_view)
        headlineView = findViewById(R.id.primary)
        bodyView = findViewById(R.id.body)
        callToActionView = findViewById(R.id.cta)
        backgroundView = findViewById(R.id.background)
        // removeAllViews detaches only direct children, so native_ad_view must be the layout's
        // top-level view; otherwise it still has a parent and addView throws
        // IllegalStateException.
        removeAllViews()
        addView(adView)
    }

    override fun show(nativeAd: NativeAd) {
        // --- Icon ---
        val iconView = findViewById<ImageView>(R.id.icon)
        // A missing icon makes the view INVISIBLE rather than GONE, so the surrounding layout
        // keeps the icon's space.
        nativeAd.icon?.let { icon ->
            iconView?.also {
                it.visibility = VISIBLE
                it.setImageDrawable(icon.drawable)
            }
        } ?: run {
            iconView?.visibility = INVISIBLE
        }

        // --- Headline ---
        headlineView?.text = nativeAd.headline
        adView.headlineView = headlineView

        // --- Body ---
        bodyView?.text = nativeAd.body
        adView.bodyView = bodyView

        // --- Media ---
        val mediaView = findViewById<MediaView>(R.id.media_view)
        // Content is assigned only when present, but the MediaView is registered in both cases.
        nativeAd.mediaContent?.let { mediaView?.mediaContent = it }
        adView.mediaView = mediaView

        // --- CTA ---
        callToActionView?.let { cta ->
            cta.text = nativeAd.callToAction?.capitalizeCTA()
            // With all caps off, the button keeps the casing that capitalizeCTA returns; a null
            // callToAction leaves the text null.
            cta.isAllCaps = false
        }
        adView.callToActionView = callToActionView
        // setNativeAd runs after every asset view is set on adView, so the ad is bound with them
        // all registered.
        adView.setNativeAd(nativeAd)
    }
}
