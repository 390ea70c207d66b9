package com.norribex.jaltanor.ad_support

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.content.ContextCompat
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
        (this.callToActionView?.getLayoutParams() as? ViewGroup.MarginLayoutParams)?.apply {
            marginStart = spaceBtnInstallHor.toInt()
            marginEnd = spaceBtnInstallHor.toInt()
        }
    }

    override fun onDetachedFromWindow() {
        // Runs before super, while the view is still attached: the ad it holds is released.
        destroy()
        super.onDetachedFromWindow()
    }
}
