/*
 * Hosts the main screen. It inflates its layout, attaches the ad controller, starts loading
 * products and templates, and routes back presses to the navigation controller. View models come
 * from the app component's factory, and the main view model is released in onDestroy.
 */
package com.norribex.jaltanor

import ads2.AdController
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.setup.AppComponent
import app.setup.BackPressHandler
import app.setup.LifecycleWaiter
import app.setup.ProductLoader
import bindings.TurnOnBinding
import app.elsato.ClickListener
import dagger.hilt.android.AndroidEntryPoint
import animation.HomeViewModel2
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : AppCompatActivity() {

    internal lateinit var binding: TurnOnBinding
    /**
     * Built by the overridden default factory, so it is scoped to this activity and kept across
     * configuration changes.
     */
    internal val mainViewModel: HomeViewModel2 by viewModels()

    // The view models come from the app component, with the repository and database it holds.
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() = AppComponent.get(this).factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = TurnOnBinding.inflate(layoutInflater)
        setContentView(binding.root)

        AdController.factory.attach(this)

        // Both launched coroutines run in lifecycleScope and are cancelled when the activity is
        // destroyed.
        lifecycleScope.launch { ProductLoader(this@MainActivity).load() }
        mainViewModel.loadTemplates()

        lifecycleScope.launch { LifecycleWaiter(this@MainActivity).waitForCreated() }

        binding.alteringComponent.primary.setOnClickListener(ClickListener(1))
        // If the nav host fragment is missing, the method returns early and no back-press callback
        // is registered, though the click listener is already set.
        val navHostFragment: NavHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as? NavHostFragment ?: return
        val navController = navHostFragment.navController ?: return
        // Passing this as owner keeps the callback active only while the activity is started and
        // removes it when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressHandler(navController, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        mainViewModel.release()
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }
}
