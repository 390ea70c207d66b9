/*
 * Shows a loaded native ad as a full-window dialog dressed as an app open screen. showNewInstance
 * checks the fragment manager and removes any earlier copy under the same tag. It then hands the
 * unit, placement, button size and callback to a new instance and shows it. onViewCreated fills
 * the app header and the template picked by NativeManager.preferredOpenTemplate. Every close
 * button goes through dismissManually, and onDismiss reports the close to the caller at most once.
 */
package com.norribex.admodule.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import com.norribex.admodule.R
import com.norribex.admodule.analytics.AppLogger
import com.norribex.admodule.data.PlacementItem
import com.norribex.admodule.databinding.ActivityNativeShowOpenFakeBinding
import com.norribex.admodule.databinding.NativeOpen0Binding
import com.norribex.admodule.ext.capitalizeCTA
import com.norribex.admodule.manager.NativeOpenTemplate
import com.norribex.admodule.nextgen.NativeManager
import com.norribex.admodule.nextgen.NativeUnit
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.bodyView
import com.google.android.gms.ads.nativead.callToActionView
import com.google.android.gms.ads.nativead.headlineView
import com.google.android.gms.ads.nativead.mediaContent
import com.google.android.gms.ads.nativead.mediaView
import com.google.android.gms.ads.nativead.setMediaContent

/**
 * A native ad shown as an app open ad: the app's name and icon over the ad, closed with its close
 * buttons or "continue to app". Shown like NativeFullScreenDialog.
 */
class NativeShowOpenFakeDialog : DialogFragment() {

    companion object {
        /**
         * The class name doubles as the fragment tag, so showNewInstance can find a dialog still
         * showing and remove it before adding the new one.
         */
        private val logTag: String = NativeShowOpenFakeDialog::class.java.simpleName

        private val logger: AppLogger.Scoped = AppLogger.scoped(this)

        /** Null when the fragment manager can no longer show a dialog; onDismiss is then never called. */
        @JvmStatic
        fun showNewInstance(
            fragmentManager: FragmentManager, unit: NativeUnit,
            placement: PlacementItem,
            buttonSize: Int,
            onDismiss: () -> Unit
        ): NativeShowOpenFakeDialog? {
            // Showing a dialog after the state is saved would throw, so the call returns null
            // instead.
            if (fragmentManager.isStateSaved || fragmentManager.isDestroyed) {
                logger.w { "FragmentManager can't show a dialog now, skip open native" }
                return null
            }
            (fragmentManager.findFragmentByTag(logTag) as? NativeShowOpenFakeDialog)?.let {
                fragmentManager.commit { remove(it) }
            }
            // The fields are set before show() so they are in place by the time onViewCreated
            // runs.
            return NativeShowOpenFakeDialog().apply {
                this.unit = unit
                this.placement = placement
                this.buttonSize = buttonSize
                this.onDismiss = onDismiss
                show(fragmentManager, logTag)
            }
        }
    }

    private var unit: NativeUnit? = null
    private var placement: PlacementItem? = null
    private var onDismiss: (() -> Unit)? = null
    private var binding: ActivityNativeShowOpenFakeBinding? = null
    /**
     * CTA height in dp, used until showNewInstance sets the caller's buttonSize.
     */
    private var buttonSize = 40
    /**
     * Makes the caller's callback fire at most once per instance, whichever path dismisses the
     * dialog.
     */
    private var dismissed = false

    /**
     * The isAdded check keeps a late tap from dismissing a detached fragment. Allowing state loss
     * lets the dialog close even after onSaveInstanceState.
     */
    fun dismissManually() {
        if (isAdded) dismissAllowingStateLoss()
    }

    override fun getTheme(): Int = R.style.NotHideDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ActivityNativeShowOpenFakeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped with the view, so the fragment holds no views after
        // onDestroyView.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!dismissed) {
            dismissed = true
            onDismiss?.invoke()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val unit = unit
        val binding = binding
        // Not kept across recreation: a dialog the system recreates has no unit and closes.
        if (unit == null || binding == null) {
            dismissAllowingStateLoss()
            return
        }
        // Back presses and outside taps cannot close the dialog; only the three buttons below can.
        isCancelable = false
        val app = requireContext().applicationInfo
        // The header shows the host app's own label and icon, read from its ApplicationInfo.
        binding.txtNameApp.text = requireContext().packageManager.getApplicationLabel(app)
        binding.imgLogoApp.setImageDrawable(requireContext().packageManager.getApplicationIcon(app))
        binding.imgViewClose.setOnClickListener { dismissManually() }
        binding.imgDismissNative.setOnClickListener { dismissManually() }
        binding.txtContinueToApp.setOnClickListener { dismissManually() }
        // NativeOpenTemplate has only Style0 and NativeUnit has only Admob, so each when covers
        // every case. A new template or unit type needs a branch here.
        when (val template = NativeManager.preferredOpenTemplate) {
            is NativeOpenTemplate.Style0 -> when (unit) {
                is NativeUnit.Admob -> showStyle0(unit.ad, template, binding.containerView)
            }
        }
    }

    /**
     * Inflates the Style0 layout into the container, styles it, then binds the ad's assets and
     * registers each view with the NativeAdView before setNativeAd.
     */
    private fun showStyle0(ad: NativeAd, template: NativeOpenTemplate.Style0, container: FrameLayout) {
        val open = NativeOpen0Binding.inflate(layoutInflater, container, true)
        // The template style is applied first and the placement settings second, so a placement's
        // CTA colours override the template's.
        template.config?.let { styleNative(it.background, it.content, it.cta, open.background, open.primary, open.body, open.cta) }
        placement?.let { stylePlacement(it, open.cta, buttonSize) }
        // With no icon drawable, the layout's own image stays.
        ad.icon?.drawable?.let { open.icon.setImageDrawable(it) }
        open.primary.text = ad.headline
        open.nativeAdView.headlineView = open.primary
        open.body.text = ad.body
        open.nativeAdView.bodyView = open.body
        open.mediaView.setMediaContent(ad.mediaContent)
        open.nativeAdView.mediaView = open.mediaView
        open.cta.text = ad.callToAction?.capitalizeCTA()
        open.cta.isAllCaps = false
        open.nativeAdView.callToActionView = open.cta
        open.nativeAdView.setNativeAd(ad)
    }
}
