package com.norribex.jaltanor

import ads2.AdController
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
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

    private lateinit var binding: TurnOnBinding
    private val mainViewModel: HomeViewModel2 by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = TurnOnBinding.inflate(layoutInflater)
        // The binding must be set as the content before the nav host fragment can be found.
        setContentView(binding.root)

        AdController.factory.attach(this)

        lifecycleScope.launch(block = ProductLoader(this, null))
        mainViewModel.loadTemplates()

        lifecycleScope.launch(block = LifecycleWaiter(this, null))

        binding.alteringComponent.primary.setOnClickListener(ClickListener(1))
        // If the nav host is absent or of another type, onCreate returns early and no back handler
        // is installed.
        val navHostFragment: NavHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as? NavHostFragment ?: return
        val navController = navHostFragment.navController ?: return
        // The callback is tied to this activity's lifecycle and removed when it is destroyed.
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
