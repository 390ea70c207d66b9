/*
 * Builds a banner-sized native view. The constructor inflates the layout and keeps references to
 * its headline, body, CTA and background views. show() fills those views from a NativeAd and
 * registers them with the NativeAdView. NativeFixed.configure and override style the same
 * references, so the styling reaches the same views that show() binds.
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
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.nativead.bodyView
import com.google.android.gms.ads.nativead.callToActionView
import com.google.android.gms.ads.nativead.headlineView

/**
 * Fixed native ad the size of a banner: icon, headline, body and CTA, no media.
 */
class NativeLikeBanner @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : NativeFixed(context, attrs, defStyleAttr, defStyleRes) {

    override var headlineView: TextView? = null
    override var bodyView: TextView? = null
    override var callToActionView: Button? = null
    override var backgroundView: ViewGroup? = null
    override val adView: NativeAdView

    /**
     * Views are looked up before removeAllViews detaches the inflated root, and only adView is
     * added back, so anything in the layout outside native_ad_view is not shown.
     */
    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.native_like_banner, this)
        adView = findViewById(R.id.native_ad_view)
        headlineView = findViewById(R.id.primary)
        bodyView = findViewById(R.id.body)
        callToActionView = findViewById(R.id.cta)
        backgroundView = findViewById(R.id.background)
        removeAllViews()
        addView(adView)
    }

    override fun show(nativeAd: NativeAd) {
        // The icon is looked up here, after the init block re-parented adView, so it is found only
        // if it sits inside native_ad_view.
        val iconView = findViewById<ImageView>(R.id.icon)
        val icon = nativeAd.icon
        if (icon != null && iconView != null) {
            iconView.visibility = VISIBLE
            iconView.setImageDrawable(icon.drawable)
        } else {
            // A missing icon is made INVISIBLE rather than GONE, so the row keeps its space.
            iconView?.visibility = INVISIBLE
        }

        headlineView?.text = nativeAd.headline
        // Each asset view is registered with adView, and setNativeAd is called last, once every
        // asset view is in place.
        adView.headlineView = headlineView

        bodyView?.text = nativeAd.body
        adView.bodyView = bodyView

        callToActionView?.apply {
            text = nativeAd.callToAction?.capitalizeCTA()
            // isAllCaps is cleared so the casing from capitalizeCTA is what shows.
            isAllCaps = false
        }
        adView.callToActionView = callToActionView
        adView.setNativeAd(nativeAd)
    }
}
