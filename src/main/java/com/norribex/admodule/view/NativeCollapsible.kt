package com.norribex.admodule.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.norribex.admodule.data.PlacementItem
import com.norribex.admodule.manager.NativeCollapsibleConfig
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * A native ad the user can collapse with its close button. A subclass inflates its layout, names
 * its views and binds the ad in fill().
 */
abstract class NativeCollapsible @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    abstract val adView: NativeAdView
    abstract var headlineView: TextView?
    abstract var bodyView: TextView?
    abstract var callToActionView: Button?
    abstract var backgroundView: ViewGroup?
    abstract var closeButton: Button?

    private var onDismiss: (() -> Unit)? = null

    abstract fun fill(nativeAd: NativeAd)

    /** The template's own look; null keeps its layout as it is. */
    open fun makeDefaultConfig(): NativeCollapsibleConfig? = null

    /** Called when the user closes the ad. */
    fun setOnDismissListener(listener: () -> Unit) {
        onDismiss = listener
    }

    /**
     * Styles the template (config, or its default), applies the placement's call-to-action
     * settings and height (buttonSize, dp) and wires the close button.
     */
    fun configure(config: NativeCollapsibleConfig?, placement: PlacementItem, buttonSize: Int) {
        (config ?: makeDefaultConfig())?.let {
            styleNative(it.background, it.content, it.cta, backgroundView, headlineView, bodyView, callToActionView)
        }
        stylePlacement(placement, callToActionView, buttonSize)
        closeButton?.setOnClickListener { onDismiss?.invoke() }
    }
}
