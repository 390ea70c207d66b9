package com.norribex.jaltanor.admodule.manager

import android.content.Context
import android.util.AttributeSet
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.norribex.jaltanor.R

/**
 * The frame a native ad is shown in: it holds its template layout (res/layout/native_template by
 * default: icon, headline primary, body, call to action cta) inside a NativeAdView, whose views the
 * loader fills from the ad.
 */
open class CustomNativeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    var nativeAd: Any? = null
    private var template: Int = R.layout.native_template
    var contentMargin: Int = 0
    var contentPadding: Int = 0
    var actionText: String? = null

    /** The template's views; null until a template layout with them is in this view. */
    var nativeAdView: NativeAdView? = null
    var callToActionView: TextView? = null
    var primaryView: TextView? = null
    var secondaryView: TextView? = null
    var tertiaryView: TextView? = null
    var mediaView: MediaView? = null
    var ratingBar: RatingBar? = null
    var iconView: ImageView? = null

    init {
        inflateTemplate()
    }

    /** Readies the view for the template set with setTemplateType. */
    fun initView(context: Context?, attrs: AttributeSet?) {
        visibility = View.VISIBLE
    }

    fun setTemplateType(type: Int) {
        template = type
        inflateTemplate()
    }

    /** Puts a fresh copy of the template into this view and takes its asset views. */
    private fun inflateTemplate() {
        removeAllViews()
        val adView = NativeAdView(context)
        LayoutInflater.from(context).inflate(template, adView, true)
        addView(adView)
        nativeAdView = adView
        primaryView = adView.findViewById(R.id.primary)
        tertiaryView = adView.findViewById(R.id.body)
        callToActionView = adView.findViewById(R.id.cta)
        iconView = adView.findViewById(R.id.icon)
    }

    fun setBackgroundNative(resId: Int) {
        setBackgroundResource(resId)
    }

    /** Removes the ad shown, keeps the view (with an empty template). */
    fun clearNativeAd() {
        nativeAd = null
        inflateTemplate()
    }

    fun release() = clearNativeAd()

    fun destroy() {
        nativeAdView?.destroy()
        clearNativeAd()
    }

    companion object {
        /** A store ad names its store and has no advertiser. */
        @JvmStatic
        fun isStoreAd(ad: NativeAd): Boolean = !ad.store.isNullOrEmpty() && ad.advertiser.isNullOrEmpty()

        @JvmStatic
        fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()
    }
}
