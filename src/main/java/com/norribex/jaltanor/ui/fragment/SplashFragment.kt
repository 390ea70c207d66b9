/*
 * Shows the splash layout and starts the ad start-up flow. initData stops and releases any ad
 * manager the base class holds, then loadAd runs loadSplashConfig on the main thread.
 * proceedToNext flags the splash as finished on the app-wide ad manager and launches the next
 * step. onCreateView only checks that five views exist and keeps no binding.
 */
package com.norribex.jaltanor.ui.fragment

import admanager.AppAdManager
import analytics.AnalyticsTracker
import animation.BackgroundSource
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import app.ads.ui.HiltAdFragment
import app.elsato.SplashFragmentLaunchCoroutine
import app.elsato.loadSplashConfig
import com.norribex.jaltanor.R
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Displays the splash screen of the app and starts its start-up work.
 */
class SplashFragment : HiltAdFragment() {
    private var binding: ViewBinding? = null
    /**
     * The Lazy from viewModels is held here and splashViewModel delegates to it, so both resolve
     * to the same instance.
     */
    internal val navHolder = viewModels<BackgroundSource>()
    private val splashViewModel: BackgroundSource by navHolder
    private val hasNavigated = AtomicBoolean(false)
    /** Set once the ad networks have been started for this splash. */
    internal val _initialized = AtomicBoolean(false)
    override val viewModel: BackgroundSource get() = splashViewModel

    override fun initData() {
        super.initData()
        // The loader is stopped before the manager is released.
        adManager?.let {
            it.getLoader().stop()
            it.release()
        }

        // loadAd launches on the fragment's lifecycleScope, not the view's, so the config load is
        // tied to the fragment and survives view destruction.
        viewLifecycleOwner.lifecycleScope.launch {
            loadAd()
        }
    }

    /**
     * Intentionally empty: the splash shows no native ad.
     */
    override fun loadNativeAd() {
    }

    fun loadAd() {
        lifecycleScope.launch(Dispatchers.Main) {
            // The ad config, then the splash ad; the ad flow (SplashAdCallback) moves the splash on.
            loadSplashConfig()
        }
    }

    /**
     * Marks the splash as finished and launches the next step on the fragment's scope.
     */
    internal fun proceedToNext() {
        activity?.let {
            // The flag is set on the application-scoped singleton, so it outlasts this fragment;
            // with no activity attached it is skipped, but the next step is still launched.
            AppAdManager.getInstance(it.application).isSplashFinished = true
        }
        lifecycleScope.launch(block = SplashFragmentLaunchCoroutine(this, null))

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Logged on every attach.
        AnalyticsTracker.logEvent(context, "splash_view", null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model's release runs with the view's teardown.
        splashViewModel.release()
        binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_splash, container, false)
        // Each required child is looked up in turn; the first one missing is reported
        var missingId = R.id.imgLoading
        // Checked in order imgLoading, imgThumb, space, tvAppName, tvSlogan; the views are only
        // checked for presence, none is stored.
        if ((ViewBindings.findChildViewById<View>(view, R.id.imgLoading) as LottieAnimationView?) != null) {
            missingId = R.id.imgThumb
            if ((ViewBindings.findChildViewById<View>(view, R.id.imgThumb) as AppCompatImageView?) != null) {
                missingId = R.id.space
                if ((ViewBindings.findChildViewById<View>(view, R.id.space) as Space?) != null) {
                    missingId = R.id.tvAppName
                    if ((ViewBindings.findChildViewById<View>(view, R.id.tvAppName) as AppCompatTextView?) != null) {
                        missingId = R.id.tvSlogan
                        if ((ViewBindings.findChildViewById<View>(view, R.id.tvSlogan) as TextView?) != null) {
                            val layout = view as ConstraintLayout
                            return layout
                        }
                    }
                }
            }
        }
        // missingId holds the first absent view, and its full resource name goes into the
        // exception.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


}
