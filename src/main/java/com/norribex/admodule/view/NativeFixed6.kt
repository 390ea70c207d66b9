/*
 * Renders a native ad in the fixed layout native_fixed_6 and supplies its default styling. Init
 * blocks and property initializers run in source order: the layout is inflated, then adView and
 * the asset views are looked up in it, then the view is cut down to adView alone. show fills the
 * asset views from a NativeAd and registers each with adView before handing the ad over.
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

class NativeFixed6 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : NativeFixed(context, attrs, defStyleAttr, defStyleRes) {

    // Must stay above the adView initializer, since that lookup only finds views once this layout
    // is inflated.
    init {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.native_fixed_6, this)
    }

    override val adView: NativeAdView = findViewById(R.id.native_ad_view)

    override var headlineView: TextView? = null
    override var bodyView: TextView? = null
    override var callToActionView: Button? = null
    override var backgroundView: ViewGroup? = null

    init {
        headlineView = findViewById(R.id.primary)
        bodyView = findViewById(R.id.body)
        callToActionView = findViewById(R.id.cta)
        backgroundView = findViewById(R.id.background)

        // Detaches every direct child and re-adds adView, so adView is the only direct child once
        // init finishes.
        removeAllViews()
        addView(adView)
    }

    // Square corners and zero border width leave the card as a plain solid fill; the CTA gets a 24
    // corner radius, and its border matches its fill at zero width.
    override fun makeDefaultConfig(): NativeFixedConfig {
        return NativeFixedConfig(
            background = NativeBackgroundConfig(
                cornerRadius = 0f,
                backgroundStyle = NativeBackgroundConfig.BackgroundStyle.Solid(Color.parseColor("#FDFDFD")),
                borderColor = Color.parseColor("#FDFDFD"),
                borderWidth = 0f,
                borderMode = NativeBackgroundConfig.BorderMode.ALL
            ),
            content = ContentConfig(
                titleColor = Color.parseColor("#FFFFFF"),

                titleFont = FontConfig.System(14f, FontWeight.BOLD),
                bodyColor = Color.parseColor("#E1E1E1"),

                bodyFont = FontConfig.System(12f, FontWeight.NORMAL),

                paddingVertical = 12,
                paddingHorizontal = 16,
            ), cta = CTAConfig(
                backgroundStyle = CTAConfig.CTABackgroundStyle.Solid(Color.parseColor("#4285F4")),
                textColor = Color.parseColor("#FFFFFF"),
                font = FontConfig.System(16f, FontWeight.BOLD),
                cornerRadius = 24f,
                borderColor = Color.parseColor("#4285F4"),
                borderWidth = 0f
            ),
        )
    }

    override fun show(nativeAd: NativeAd) {
        val iconView = findViewById<ImageView>(R.id.icon)
        // Without an icon the view becomes INVISIBLE rather than GONE, so it keeps its space and
        // the layout around it does not shift.
        val icon = nativeAd.icon
        if (icon != null && iconView != null) {
            iconView.visibility = View.VISIBLE
            iconView.setImageDrawable(icon.drawable)
        } else {
            iconView?.visibility = View.INVISIBLE
        }

        headlineView?.text = nativeAd.headline
        // Each asset view is registered on adView right after it is filled, so the SDK knows which
        // view shows which asset.
        adView.headlineView = headlineView

        bodyView?.text = nativeAd.body
        adView.bodyView = bodyView

        val mediaView = findViewById<MediaView>(R.id.media_view)
        val mediaContent = nativeAd.mediaContent
        // Media is bound only when both the content and the view exist, but adView.mediaView is
        // assigned either way, possibly to null.
        if (mediaContent != null && mediaView != null) {
            mediaView.setMediaContent(mediaContent)
        }
        adView.mediaView = mediaView

        callToActionView?.apply {
            // capitalizeCTA sets the casing, so isAllCaps is turned off to keep an all-caps button
            // style from overriding it.
            text = nativeAd.callToAction?.capitalizeCTA()
            isAllCaps = false
        }
        adView.callToActionView = callToActionView
        // Called last, because the SDK expects the asset views to be registered before setNativeAd
        // binds the ad to them.
        adView.setNativeAd(nativeAd)
    }
}
