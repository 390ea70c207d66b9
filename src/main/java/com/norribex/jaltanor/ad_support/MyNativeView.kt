package com.norribex.jaltanor.ad_support

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.bumptech.glide.c_2
import com.norribex.admodule.manager.CustomNativeView
import layoutparams.ViewMarginParams

/**
 * Native ad view with helpers for styling its call-to-action view.
 */
class MyNativeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : CustomNativeView(context, attrs) {

    fun setCallBackgroundTint(colorRes: Int) {
        getCallToActionView()?.backgroundTintList = ContextCompat.getColorStateList(context, colorRes)
    }

    fun setSpaceBtnInstallHor(spaceBtnInstallHor: Float) {
        (this.getCallToActionView()?.getLayoutParams() as? ViewMarginParams)?.apply {
            marginStart = spaceBtnInstallHor.toInt()
            marginEnd = spaceBtnInstallHor.toInt()
        }
    }

    override fun onDetachedFromWindow() {
        // Runs before super, while the view is still attached.
        c_2.r(this)
        super.onDetachedFromWindow()
    }
}
