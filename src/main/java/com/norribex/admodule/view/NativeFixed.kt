package com.norribex.admodule.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.norribex.admodule.data.PlacementItem
import com.norribex.admodule.manager.NativeFixedConfig
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * A native ad laid out in a fixed template inside the screen. A subclass inflates its layout,
 * names its views and binds the ad in show().
 */
abstract class NativeFixed @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    abstract val adView: NativeAdView
    abstract var headlineView: TextView?
    abstract var bodyView: TextView?
    abstract var callToActionView: Button?
    abstract var backgroundView: ViewGroup?

    abstract fun show(nativeAd: NativeAd)

    /** The template's own look; null keeps its layout as it is. */
    open fun makeDefaultConfig(): NativeFixedConfig? = null

    /** Styles the template with config, or with its default when config is null. */
    fun configure(config: NativeFixedConfig?) {
        val style = config ?: makeDefaultConfig() ?: return
        styleNative(style.background, style.content, style.cta, backgroundView, headlineView, bodyView, callToActionView)
    }

    /** Applies the placement's own call-to-action settings over the template's. */
    fun override(placement: PlacementItem) {
        stylePlacement(placement, callToActionView, 0)
    }
}
