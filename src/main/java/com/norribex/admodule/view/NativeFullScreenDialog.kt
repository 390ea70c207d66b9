/*
 * Shows a native ad full screen in a non-cancelable dialog fragment. showNewInstance removes any
 * earlier dialog with the same tag, stores unit, placement, button size and callback through set,
 * then shows the fragment. Once the view exists, onViewCreated hands the ad to configure, which
 * builds the preferred template into the binding's container. These fields live only in memory, so
 * an instance the FragmentManager recreates has no unit and closes itself.
 */
package com.norribex.admodule.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import com.norribex.admodule.R
import com.norribex.admodule.analytics.AppLogger
import com.norribex.admodule.data.PlacementItem
import com.norribex.admodule.databinding.DialogNativeFullScreenBinding
import com.norribex.admodule.manager.NativeFullscreenTemplate
import com.norribex.admodule.nextgen.NativeManager
import com.norribex.admodule.nextgen.NativeUnit
import com.google.android.gms.ads.nativead.NativeAd

class NativeFullScreenDialog : DialogFragment(R.layout.dialog_native_full_screen) {

    companion object {
        private val logTag: String = NativeFullScreenDialog::class.java.simpleName

        private val logger: AppLogger.Scoped = AppLogger.scoped(this)

        init {
            AppLogger.setBaseTag("Cem_ADS")
        }

        @JvmStatic
        fun showNewInstance(
            fragmentManager: FragmentManager, unit: NativeUnit,
            placement: PlacementItem,
            buttonSize: Int,
            onDismiss: () -> Unit
        ): NativeFullScreenDialog? {
            // Showing after state is saved would throw on commit, so the call gives up and returns
            // null instead.
            if (fragmentManager.isStateSaved || fragmentManager.isDestroyed) {
                logger.w {
                    "FragmentManager is in invalid state (stateSaved=${fragmentManager.isStateSaved}, destroyed=${fragmentManager.isDestroyed}). Aborting dialog show()."
                }
                return null
            }

            (fragmentManager.findFragmentByTag(logTag) as? NativeFullScreenDialog)?.let {
                // This removal and the show below are queued as separate transactions that run in
                // order, so only one dialog with this tag remains.
                fragmentManager.commit {
                    remove(it)
                }
            }

            // set must come before show, because the view, and with it onViewCreated, is only
            // created when the queued transaction runs.
            return NativeFullScreenDialog().apply {
                set(unit, placement, buttonSize, onDismiss)
                show(fragmentManager, logTag)
            }
        }
    }

    private var unit: NativeUnit? = null
    private var placement: PlacementItem? = null
    private var onDismiss: (() -> Unit)? = null
    private var binding: DialogNativeFullScreenBinding? = null
    private var buttonSize = 40
    /**
     * Guards onDismiss so the callback fires only once per instance.
     */
    private var dismissed = false

    fun configure(
        nativeAd: NativeAd,
        placement: PlacementItem,
        buttonSize: Int
    ) {
        // Only Style9 has a branch; for any other template nothing is added and the container
        // stays empty.
        when (val template = NativeManager.preferredFullscreenTemplate) {
            is NativeFullscreenTemplate.Style9 -> {
                val nativeFullscreen9 = NativeFullscreen9(requireContext()).apply {
                    binding?.containerView?.removeAllViews()
                    binding?.containerView?.addView(this)

                    setOnDismissListener { dismissManually() }
                    // Inside apply this resolves to the view's own configure, since the dialog's
                    // configure has no config parameter.
                    configure(
                        config = template.config,
                        placement = placement,
                        buttonSize = buttonSize,
                    )
                    show(nativeAd)
                }

            }
        }
    }

    /**
     * The state-loss variant lets a close tap dismiss even after state is saved; a fragment that
     * is not added is left alone.
     */
    fun dismissManually() {
        if (isAdded) {
            dismissAllowingStateLoss()
        }
    }

    fun set(
        unit: NativeUnit,
        placement: PlacementItem,
        buttonSize: Int,
        onDismiss: () -> Unit
    ) {
        this.unit = unit
        this.placement = placement
        this.buttonSize = buttonSize
        this.onDismiss = onDismiss
    }

    override fun getTheme(): Int = R.style.NotHideDialog
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // onDestroyView clears binding, so each new view gets a fresh inflate; attachToRoot is
        // false because the fragment attaches the returned root itself.
        binding = binding ?: DialogNativeFullScreenBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // dismissed is never reset, so the callback and log run for the first dismissal only.
        if (!dismissed) {
            dismissed = true
            onDismiss?.invoke()
            logger.d { "NativeFullscreen has dismissed." }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val unit = unit

        // Reached when set was never called, including after recreation.
        if (unit == null) {
            logger.w {
                "Dialog opened before any unit is set"
            }
            if (isAdded) dismissAllowingStateLoss()
            return
        }
        // Back presses and outside taps no longer close the dialog.
        isCancelable = false

        when (unit) {
            is NativeUnit.Admob -> {
                // Without a placement nothing is configured, and the non-cancelable dialog stays
                // open with an empty container.
                placement?.let { configure(unit.ad, it, buttonSize) }
            }

        }
    }

}
