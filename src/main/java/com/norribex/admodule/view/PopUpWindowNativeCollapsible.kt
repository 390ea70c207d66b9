/*
 * Shows a native ad in a popup anchored to the bottom of containerView. The constructor inflates a
 * holder layout and sets size, focus and animation. configure swaps a NativeCollapsible chosen by
 * template into that holder and fills it with the ad. showPopupWindow then posts the display onto
 * the container's message queue, so configure should come first or the holder stays empty.
 * justSilentlyDismissed is set by the inner view's dismiss listener and is left for callers to
 * read.
 */
package com.norribex.admodule.view

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import com.norribex.admodule.R
import com.norribex.admodule.data.PlacementItem
import com.norribex.admodule.databinding.PopUpWindowNativeBinding
import com.norribex.admodule.manager.NativeCollapsibleTemplate
import com.google.android.gms.ads.nativead.NativeAd

class PopUpWindowNativeCollapsible(val containerView: ViewGroup, widthCustom:Int = WindowManager.LayoutParams.MATCH_PARENT, heightCustom:Int = WindowManager.LayoutParams.WRAP_CONTENT, isFocusableCustom:Boolean = false) : PopupWindow() {

    private val context : Context = containerView.context
    /**
     * Inflated with containerView as parent only for layout params (attach is false); the root
     * then becomes the popup's content in init.
     */
    private val binding = PopUpWindowNativeBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, containerView, false)
    var justSilentlyDismissed : Boolean = false

    init {
        contentView = binding?.root
        width = widthCustom
        height = heightCustom
        isFocusable = isFocusableCustom
        animationStyle = R.style.Them_Popup_Native_Collapsible
    }

    fun configure(nativeAd: NativeAd, placement: PlacementItem, template: NativeCollapsibleTemplate, buttonSize: Int) {
        // Clearing first keeps repeated configure calls from stacking several ad views inside the
        // holder.
        binding?.containerView?.removeAllViews()
        val nativeCollapsible : NativeCollapsible = when (template) {
            is NativeCollapsibleTemplate.Style7 -> NativeCollapsible7(context)
            is NativeCollapsibleTemplate.Style8 -> NativeCollapsible8(context)
        }
        binding?.containerView?.addView(nativeCollapsible)
        // Only the inner view's own dismiss sets this flag, and nothing in this class resets it to
        // false.
        nativeCollapsible.setOnDismissListener { justSilentlyDismissed = true }
        nativeCollapsible.configure(template.config, placement,buttonSize)
        nativeCollapsible.fill(nativeAd)
    }

    fun showPopupWindow() {
        // View.post runs the show on the container's UI thread after already queued work, and
        // waits for attachment if the container is not yet attached.
        containerView.post(ShowPopupRunnable(this))
    }

    private class ShowPopupRunnable(private val popup: PopUpWindowNativeCollapsible) : Runnable {
        override fun run() {
            try {
                // The isShowing check keeps a second posted runnable from showing the same popup
                // twice; any exception from showAtLocation is printed and not rethrown.
                if (!popup.isShowing) {
                    popup.showAtLocation(popup.containerView, Gravity.BOTTOM, 0, 0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object
}
