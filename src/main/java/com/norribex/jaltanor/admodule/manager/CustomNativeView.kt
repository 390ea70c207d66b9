package com.norribex.jaltanor.admodule.manager

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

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

    fun initView() {
        if (childCount == 0) visibility = View.VISIBLE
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

    fun destroy() = clearNativeAd()
}
