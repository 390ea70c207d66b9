package com.norribex.jaltanor.admodule.manager

import android.content.Context
import android.util.AttributeSet
import android.content.res.Resources
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * The frame a native ad is shown in. Without a native ad network here it holds no ad, so it shows
 * only its background until an ad view is put into it.
 */
open class CustomNativeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    var nativeAd: Any? = null
    private var template: Int = 0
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

    /** Readies the view for the template set with setTemplateType. */
    fun initView(context: Context?, attrs: AttributeSet?) {
        visibility = View.VISIBLE
    }

    fun setTemplateType(type: Int) {
        template = type
    }

    fun setBackgroundNative(resId: Int) {
        setBackgroundResource(resId)
    }

    /** Removes the ad shown, keeps the view. */
    fun clearNativeAd() {
        nativeAd = null
        removeAllViews()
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
