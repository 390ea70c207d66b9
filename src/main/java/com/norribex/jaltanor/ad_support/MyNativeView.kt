package com.norribex.jaltanor.ad_support

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import android.view.ViewGroup
import com.norribex.jaltanor.admodule.manager.CustomNativeView

/**
 * Native ad view with helpers for styling its call-to-action view.
 */
class MyNativeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : CustomNativeView(context, attrs) {

    fun setCallBackgroundTint(colorRes: Int) {
        callToActionView?.backgroundTintList = ContextCompat.getColorStateList(context, colorRes)
    }

    fun setSpaceBtnInstallHor(spaceBtnInstallHor: Float) {
        (this.callToActionView?.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            marginStart = spaceBtnInstallHor.toInt()
            marginEnd = spaceBtnInstallHor.toInt()
        }
    }

    override fun onDetachedFromWindow() {
        // Runs before super, while the view is still attached.
        Glide.with(this).clear(this)
        super.onDetachedFromWindow()
    }
}
