/*
 * Builds a native ad view from the native_fixed_5 layout, with a headline, body, media and a
 * call-to-action button but no icon. The constructor inflates the layout and keeps the text,
 * button and background views, then leaves the NativeAdView as this view's only child. show copies
 * each NativeAd asset into its view and registers it on adView, ending with setNativeAd.
 * makeDefaultConfig matches NativeFixed16 except for the text colors, the headline font weight and
 * the two integer values in ContentConfig.
 */
package com.norribex.admodule.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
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
 * Fixed native ad layout: headline, body, media and CTA.
 */
class NativeFixed5 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : NativeFixed(context, attrs, defStyleAttr, defStyleRes) {

    override var headlineView: TextView? = null
    override var bodyView: TextView? = null
    override var callToActionView: Button? = null
    override var backgroundView: ViewGroup? = null
    override val adView: NativeAdView

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The tree is attached to this view, so the later findViewById calls search it.
        inflater.inflate(R.layout.native_fixed_5, this)
        adView = this.findViewById(R.id.native_ad_view)
        headlineView = findViewById(R.id.primary)
        bodyView = findViewById(R.id.body)
        callToActionView = findViewById(R.id.cta)
        backgroundView = findViewById(R.id.background)
        // Only direct children are removed, so addView succeeds only when native_ad_view is the
        // top-level view of the layout; a nested adView would still have a parent and addView
        // would throw IllegalStateException.
        removeAllViews()
        addView(adView)
    }

    // The values are positional and must follow the constructor order of each config class.
    // Color.parseColor throws IllegalArgumentException on a malformed hex string, so a typo here
    // fails when the default config is built.
    override fun makeDefaultConfig(): NativeFixedConfig = NativeFixedConfig(
        NativeBackgroundConfig(
            0f,
            NativeBackgroundConfig.BackgroundStyle.Solid(Color.parseColor("#FDFDFD")),
            Color.parseColor("#FDFDFD"),
            0f,
            NativeBackgroundConfig.BorderMode.ALL
        ),
        ContentConfig(
            Color.parseColor("#1C1B1B"),
            FontConfig.System(14f, FontWeight.SEMI_BOLD),
            Color.parseColor("#4F535D"),
            FontConfig.System(12f, FontWeight.NORMAL),
            8,
            8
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
        // A null headline or body clears the text, because the values are assigned without a
        // check.
        headlineView?.text = nativeAd.headline
        adView.headlineView = headlineView

        bodyView?.text = nativeAd.body
        adView.bodyView = bodyView

        val mediaView = findViewById<MediaView>(R.id.media_view)
        // The MediaView is registered whether or not the ad carries media content.
        nativeAd.mediaContent?.let { mediaView?.mediaContent = it }
        adView.mediaView = mediaView

        callToActionView?.let { cta ->
            cta.text = nativeAd.callToAction?.capitalizeCTA()
            // Turning off all caps keeps the casing from capitalizeCTA instead of letting a button
            // style upper-case it.
            cta.isAllCaps = false
        }
        adView.callToActionView = callToActionView
        // Binding happens last, after the headline, body, media and CTA views are all registered
        // on adView.
        adView.setNativeAd(nativeAd)
    }
}
