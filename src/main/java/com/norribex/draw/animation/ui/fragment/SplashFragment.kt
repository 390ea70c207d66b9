/*
 * Shows the splash screen, turns off default open ads, hooks a developer-mode trigger onto the
 * thumbnail and then starts navigation in the view's lifecycle scope. resolveStartDestination
 * picks the first screen from saved preferences, remote config flags and a purchase check that
 * runs on the IO dispatcher. It reads appSetting, which Hilt injects during onAttach, so it is
 * only valid once the fragment is attached.
 */
package com.norribex.draw.animation.ui.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import base.BaseBindingFragment
import base.BaseViewModel
import com.norribex.admodule.analytics.config.firebase.FirebaseRemoteManager
import com.norribex.admodule.nextgen.Monet
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentSplashBinding
import fragments.StartDestination
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import utils.AppSetting
import viewmodel.SplashViewModel

@AndroidEntryPoint
class SplashFragment : BaseBindingFragment<FragmentSplashBinding>() {

    override fun createBinding(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): FragmentSplashBinding {
        return FragmentSplashBinding.inflate(layoutInflater, viewGroup, false)
    }

    private val viewModel: SplashViewModel by viewModels()
    @Inject
    lateinit var appSetting: AppSetting
    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    override fun setupViews() {
        // Open ads are blocked before navigation begins, so none appear during the splash.
        Monet.blockDefaultOpenAds()
        activity?.let { fa ->
            Monet.setupDeveloperMode(binding.imgThumb, fa)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            navigateToStart()
        }
    }

    companion object {
        @JvmStatic
        suspend fun resolveStartDestination(fragment: SplashFragment): StartDestination {
            // A missing first-open flag counts as true, and a missing language index as -1. If
            // either shows no language was set and enable_language is on, the result is LANGUAGE.
            val firstOpen = fragment.appSetting.prefs.getBoolean("IS_FIRST_OPEN", true)
            if ((firstOpen || fragment.appSetting.prefs.getInt("KEY_LANGUAGE_INDEX", -1) < 0) &&
                FirebaseRemoteManager.getBoolean("enable_language")
            ) {
                return StartDestination.LANGUAGE
            }

            // The purchase check runs on IO even when enable_onboard then sends the user to
            // PREVIEW regardless of its result.
            val isPurchased = withContext(Dispatchers.IO) { fragment.checkPurchased() }
            return when {
                FirebaseRemoteManager.getBoolean("enable_onboard") -> StartDestination.PREVIEW
                // A missing iap_case counts as 0; e.g. not purchased and iap_case 0 gives
                // PURCHASE, while iap_case 1 gives MAIN.
                isPurchased || (FirebaseRemoteManager.getInt("iap_case") ?: 0) != 0 -> StartDestination.MAIN
                else -> StartDestination.PURCHASE
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        analytics.logEvent("splash_view", null)
    }
}
