/*
 * Base dialog that sizes its window to 90% of screen width, creates an ad controller on attach,
 * and frees its banner and native ads by class-name tag when its view is destroyed. Subclasses
 * fill four hooks that run once per new view, and call showNativeAd to bind a native ad view.
 */
package app.ads.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import ads2.AdController
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.norribex.jaltanor.R
import com.norribex.jaltanor.admodule.manager.CustomNativeView

abstract class BaseAdDialogFragment : DialogFragment() {
    /**
     * Blocks a second show call until onDismiss clears it.
     */
    var isShowing = false
    var adManager: AdController? = null
    var nativeAdView: CustomNativeView? = null

    override fun getTheme(): Int = R.style.BaseDialogTheme

    final override fun show(manager: FragmentManager, tag: String?) {
        if (isShowing) return
        super.show(manager, tag)
        isShowing = true
    }

    override fun onDismiss(dialog: DialogInterface) {
        isShowing = false
        super.onDismiss(dialog)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        adManager = AdController.factory.create(context)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For example, a display 1080 pixels wide gives a 972-pixel window, and the height follows
        // the content.
        dialog?.window?.setLayout(
            (resources.displayMetrics.widthPixels * 0.9).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        loadNativeAd()
        initViews()
        setupObservers()
        loadAds()
    }

    open fun initViews() {}
    open fun loadAds() {}
    open fun setupObservers() {}
    open fun loadNativeAd() {}

    override fun onDestroyView() {
        super.onDestroyView()
        adManager?.releaseBanner(this::class.java.simpleName)
        nativeAdView?.destroy()
        nativeAdView = null
        adManager?.releaseNative(this::class.java.simpleName)
    }

    /**
     * Keeps the view so onDestroyView can destroy it. Nothing loads while the fragment has no
     * context.
     */
    fun showNativeAd(nativeAdView: CustomNativeView) {
        this.nativeAdView = nativeAdView
        context?.let {
            adManager?.loadNativeAd(
                it,
                nativeAdView,
                "native_media",
                this::class.java.simpleName
            )
        }
    }
}
