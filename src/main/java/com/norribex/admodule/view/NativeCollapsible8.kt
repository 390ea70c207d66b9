/*
 * Builds a collapsible native ad view from the native_collapsible_8 layout, binds a loaded
 * NativeAd into it and supplies a fixed default styling config. The constructor inflates the
 * layout, caches headline, body, CTA, background and close views, then keeps only adView attached.
 * fill writes each asset's text, image or media into its view and registers it on adView before
 * the final setNativeAd call. makeDefaultConfig is independent of the ad and builds its value from
 * literals only.
 */
package com.norribex.admodule.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.norribex.admodule.Resources2
import com.norribex.admodule.ext.capitalizeCTA
import com.norribex.admodule.manager.CTAConfig
import com.norribex.admodule.manager.ContentConfig
import com.norribex.admodule.manager.FontConfig
import com.norribex.admodule.manager.FontWeight
import com.norribex.admodule.manager.NativeBackgroundConfig
import com.norribex.admodule.manager.NativeCollapsibleConfig
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.nativead.*

/**
 * Native Collapsible 8 - Custom Design
 * Layout: native_collapsible_8.xml
 * Features: Media view, advertiser label, close button
 */
class NativeCollapsible8 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : NativeCollapsible(context, attrs, defStyleAttr, defStyleRes) {

    // Non-null, so inflation must yield a native_ad_view; each nullable view below is left null if
    // the layout has no matching id.
    override val adView: NativeAdView
    override var headlineView: TextView? = null
    override var bodyView: TextView? = null
    override var callToActionView: Button? = null
    override var backgroundView: ViewGroup? = null
    override var closeButton: Button? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(Resources2.layout.native_collapsible_8, this)
        
        adView = findViewById(Resources2.id.native_ad_view)
        headlineView = findViewById(Resources2.id.primary)
        bodyView = findViewById(Resources2.id.body)
        callToActionView = findViewById(Resources2.id.cta)
        backgroundView = findViewById(Resources2.id.background)
        closeButton = findViewById(Resources2.id.btn_close)
        
        // After this, adView is the only direct child, so the findViewById calls in fill search
        // just its subtree; adView must have no parent here or addView throws.
        removeAllViews()
        addView(adView)
    }

    override fun fill(nativeAd: NativeAd) {
        // Icon
        val iconView = findViewById<ImageView>(Resources2.id.icon)
        val icon = nativeAd.icon
        // With no icon asset the view is hidden with INVISIBLE, keeping its space so neighbouring
        // views keep their positions.
        if (icon != null && iconView != null) {
            iconView.visibility = View.VISIBLE
            iconView.setImageDrawable(icon.drawable)
        } else {
            iconView?.visibility = View.INVISIBLE
        }

        // Headline
        headlineView?.text = nativeAd.headline
        adView.headlineView = headlineView

        // Advertiser
        val advertiserView = findViewById<TextView>(Resources2.id.advertiser)
        // The advertiser text is only set here and not registered on adView; a null advertiser
        // leaves the TextView empty.
        if (advertiserView != null) {
            advertiserView.text = nativeAd.advertiser
        }

        // Body
        bodyView?.text = nativeAd.body
        adView.bodyView = bodyView

        // Media View
        val mediaView = findViewById<MediaView>(Resources2.id.media_view)
        val mediaContent = nativeAd.mediaContent
        if (mediaContent != null && mediaView != null) {
            mediaView.setMediaContent(mediaContent)
        }
        adView.mediaView = mediaView

        // CTA
        if (callToActionView != null) {
            callToActionView?.text = nativeAd.callToAction?.capitalizeCTA()
            // Disabling all-caps lets the text from capitalizeCTA show with its own casing instead
            // of the button style's.
            callToActionView?.isAllCaps = false
        }
        adView.callToActionView = callToActionView

        // Runs last because the asset views must already be registered on adView when the ad is
        // attached.
        adView.setNativeAd(nativeAd)
    }

    // Returns a new config on each call, built from hard-coded values: a solid opaque #FFFFFF
    // background with BorderMode.TOP_ONLY and #808080 as the next color, content fonts of system
    // 14 bold and 12 normal, and a CTA with a solid #4285F4 background, #FFFFFF text in a system
    // 16 bold font and #4285F4 as its second color. The remaining numbers are passed positionally
    // as they stand. Each Color.parseColor call takes a fixed literal in #RRGGBB form.
    override fun makeDefaultConfig(): NativeCollapsibleConfig = NativeCollapsibleConfig(
        NativeBackgroundConfig(
            0f,
            NativeBackgroundConfig.BackgroundStyle.Solid(Color.parseColor("#FFFFFF")),
            Color.parseColor("#808080"),
            1f,
            NativeBackgroundConfig.BorderMode.TOP_ONLY
        ),
        ContentConfig(
            Color.parseColor("#FFFFFF"),
            FontConfig.System(14f, FontWeight.BOLD),
            Color.parseColor("#E1E1E1"),
            FontConfig.System(12f, FontWeight.NORMAL),
            12,
            16
        ),
        CTAConfig(
            CTAConfig.CTABackgroundStyle.Solid(Color.parseColor("#4285F4")),
            Color.parseColor("#FFFFFF"),
            FontConfig.System(16f, FontWeight.BOLD),
            24f,
            Color.parseColor("#4285F4"),
            0f
        )
    )
}
