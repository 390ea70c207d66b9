/*
 * Builds a native ad view from the native_fixed_16 layout and fills it from a NativeAd. The
 * constructor inflates the layout and keeps the headline, body, CTA and background views, then
 * leaves the NativeAdView as this view's only child. show copies each ad asset into its view and
 * registers that view on adView, and it binds the ad with setNativeAd only at the end.
 * makeDefaultConfig returns a fixed set of colors, font settings and numbers for this layout.
 */
package com.norribex.admodule.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.norribex.admodule.R
import com.norribex.admodule.ext.capitalizeCTA
import com.norribex.admodule.manager.CTAConfig
import com.norribex.admodule.manager.ContentConfig
import com.norribex.admodule.manager.FontConfig
import com.norribex.admodule.manager.FontWeight
import com.norribex.admodule.manager.NativeBackgroundConfig
import com.norribex.admodule.manager.NativeFixedConfig
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.nativead.*

/**
 * Fixed native ad layout: icon, headline, body, media and CTA.
 */
class NativeFixed16 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : NativeFixed(context, attrs, defStyleAttr, defStyleRes) {

    override var headlineView: TextView? = null
    override var bodyView: TextView? = null
    override var callToActionView: Button? = null
    override var backgroundView: ViewGroup? = null
    // Assigned exactly once, in init, from the view with id native_ad_view; show reads it without
    // a null check.
    override val adView: NativeAdView

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.native_fixed_16, this)
        adView = findViewById<NativeAdView>(R.id.native_ad_view)
        headlineView = findViewById<TextView>(R.id.primary)
        bodyView = findViewById<TextView>(R.id.body)
        callToActionView = findViewById<Button>(R.id.cta)
        backgroundView = findViewById<ViewGroup>(R.id.background)
        // removeAllViews detaches only direct children, so addView(adView) works only when
        // native_ad_view is the top-level view of the layout. A nested adView would still have a
        // parent, and addView would throw IllegalStateException. The fields found above stay
        // usable because they are descendants of adView.
        removeAllViews()
        addView(adView)
    }

    // The arguments are positional, so their order must match the config constructors. Each color
    // comes from a hex string through Color.parseColor, which throws IllegalArgumentException if
    // the string is malformed.
    override fun makeDefaultConfig(): NativeFixedConfig = NativeFixedConfig(
        NativeBackgroundConfig(
            0f,
            NativeBackgroundConfig.BackgroundStyle.Solid(Color.parseColor("#FDFDFD")),
            Color.parseColor("#FDFDFD"),
            0f,
            NativeBackgroundConfig.BorderMode.ALL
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

    override fun show(nativeAd: NativeAd) {
        val iconView = findViewById<ImageView>(R.id.icon)
        // With no icon, the view becomes INVISIBLE rather than GONE, so it keeps its space in the
        // layout. If the layout has no view with id icon, both branches do nothing.
        nativeAd.icon?.let { icon ->
            iconView?.also {
                it.visibility = VISIBLE
                it.setImageDrawable(icon.drawable)
            }
        } ?: run {
            iconView?.visibility = INVISIBLE
        }

        headlineView?.text = nativeAd.headline
        adView.headlineView = headlineView

        bodyView?.text = nativeAd.body
        adView.bodyView = bodyView

        val mediaView = findViewById<MediaView>(R.id.media_view)
        // Media content is set only when the ad has some, but the MediaView is registered on
        // adView either way.
        nativeAd.mediaContent?.let { mediaView?.mediaContent = it }
        adView.mediaView = mediaView

        callToActionView?.let { cta ->
            cta.text = nativeAd.callToAction?.capitalizeCTA()
            // Turning off all caps keeps the casing that capitalizeCTA returns instead of letting
            // a button style upper-case it. A null callToAction leaves the button text null.
            cta.isAllCaps = false
        }
        adView.callToActionView = callToActionView
        // setNativeAd runs last, after every asset view is registered on adView, so the ad is
        // bound with all of them in place.
        adView.setNativeAd(nativeAd)
    }
}
