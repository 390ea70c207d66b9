/*
 * Base fragment that combines Hilt injection, banner and native ads, and navigation driven by the
 * view model. On attach it wraps the context for Hilt, looks up the app component once and creates
 * the ad controller; the same component supplies the view model factory. Each new view finds the
 * nav controller, runs the subclass hooks and collects navigation events while started. On resume
 * it opens the internet dialog when the network is down, and when the view is destroyed it frees
 * the ads and drops the nav controller.
 */
package app.ads.ui

import ads2.AdController
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.taltaza.TurnOnDialogFragment
import app.ui.AppUtils
import banner.BannerAdView
import com.norribex.jaltanor.admodule.manager.CustomNativeView
import app.setup.AppComponent
import dagger.hilt.android.internal.managers.FragmentComponentManager
import kotlinx.coroutines.launch

abstract class HiltAdFragment : Fragment() {
    var loadingView: BannerAdView? = null
    var adManager: AdController? = null

    var navController: NavController? = null
    var nativeAdView: CustomNativeView? = null

    abstract val viewModel: NavigationViewModel

    open fun collectWhenViewCreated() {
        // Tied to the view lifecycle, so collection stops when the view stops and starts again
        // when it starts.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                NavigationCollectorCoroutine(this@HiltAdFragment).invoke()
            }
        }
    }

    open fun onViewCreatedExtra() {}
    open fun onResumeExtra() {}
    open fun initData() {}
    open fun initViews() {}
    open fun loadNativeAd() {}

    /**
     * Does nothing when no activity is attached. The tag matches the one onDestroyView releases.
     */
    fun showBannerAd(viewBanner: ViewGroup, key: String) {
        val activity = activity ?: return
        adManager?.showBanner(
            activity = activity,
            containerLayout = viewBanner,
            key = key,
            callback = {},
            tag = this::class.java.simpleName
        )
    }

    /**
     * The nav controller is looked up before the collector starts, so a queued navigation can run.
     * onResumeExtra runs here once per new view, not on each resume.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = NavHostFragment.findNavController(this)
        initViews()
        initData()
        loadNativeAd()
        collectWhenViewCreated()
        onResumeExtra()
        onViewCreatedExtra()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (loadingView?.parent as? ViewGroup)?.removeView(loadingView)

        loadingView?.destroy()
        loadingView = null

        // Ads are released by the simple class name, the same tag given when they were shown or
        // loaded.
        adManager?.releaseBanner(this::class.java.simpleName)
        nativeAdView?.destroy()
        nativeAdView = null
        adManager?.releaseNative(this::class.java.simpleName)
        navController = null
    }

    override fun onResume() {
        super.onResume()
        val context = context
        // Returns early when the network is up, so the dialog appears only when there is no
        // connection.
        if (context == null || AppUtils.run { context.isNetworkAvailable() }) {
            return
        }
        val activity = activity ?: return
        // Skips the dialog if the fragment manager can't take a transaction or one is already
        // shown. The shared active flag also stops another fragment from opening a second one.
        if (activity.supportFragmentManager.isDestroyed ||
            activity.supportFragmentManager.isStateSaved ||
            TurnOnDialogFragment.active ||
            activity.supportFragmentManager.findFragmentByTag("INTERNET_DIALOG") != null
        ) {
            return
        }
        TurnOnDialogFragment.active = true
        val dialog = TurnOnDialogFragment()
        dialog.show(
            activity.supportFragmentManager, "INTERNET_DIALOG"
        )
    }

    /**
     * Volatile so the unlocked read in appComponent() sees a manager fully published by another thread.
     */
    @Volatile
    var componentManager: AppComponent? = null
    var componentContext: ContextWrapper? = null
    val componentLock = Any()
    var componentInjected = false
    var injected = false

    /**
     * Returns the Hilt wrapper instead of the plain host context, creating it on first use.
     */
    final override fun getContext(): Context? {
        if (super.getContext() == null && !componentInjected) {
            return null
        }
        ensureComponentContext()
        return componentContext
    }

    fun ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            componentInjected = false
        }
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState)
        return baseLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this))
    }

    /**
     * Walks the stored wrapper's base contexts down to an Activity, and fails if a reattach brings
     * a different one.
     */
    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = componentContext
        // Unwraps the stored context down to the Activity it was created for.
        var baseContext: Context? = contextWrapper
        while (baseContext is ContextWrapper && baseContext !is Activity) {
            baseContext = baseContext.baseContext
        }
        check(contextWrapper == null || baseContext === activity) {
            "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained."
        }
        ensureComponentContext()
        // The injected flag limits the component lookup to once per instance, whichever onAttach
        // overload runs.
        if (!injected) {
            injected = true
            appComponent()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        if (!injected) {
            injected = true
            appComponent()
        }
        adManager = AdController.factory.create(context)
    }

    /**
     * Double-checked: the lock is taken only while no manager is stored. requireActivity throws if
     * this is called before attach.
     */
    fun appComponent(): AppComponent {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = AppComponent.get(requireActivity())
                }
            }
        }
        return componentManager!!
    }

    // The view models come from the app component, with the repository and database it holds.
    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = appComponent().factory
}
