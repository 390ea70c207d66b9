/*
 * Main screen. onCreate builds the layout by hand, checking each required child, then sets it as
 * content and applies edge-to-edge padding. It then starts the ad-config and purchase work,
 * mirrors purchase status into DataSaveManager and routes back presses through the navigation
 * host. onResume hides the system bars each time the screen returns. onDestroy releases the main
 * view model and tears down the purchase manager.
 */
package com.norribex.draw.animation

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import app.FragmentListenerAdapter
import app.PurchaseViewModel
import bindings.ActivityMainBinding
import com.norribex.admodule.manager.DataSaveManager
import holders.ActivityMainContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import main.MainViewModel

class MainActivity : Hilt_MainActivity() {

    private val mainViewModel: MainViewModel by viewModels()
    private val purchaseViewModel: PurchaseViewModel by viewModels()

    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Inflated without a parent; every lookup below must succeed before setContentView,
        // because a missing child throws instead of leaving a null field.
        val rootView = layoutInflater.inflate(2131558428, null, false)

        // Every required child of the layout has to be present
        fun missingView(parent: View, id: Int) =
            NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        ViewBindings.findChildViewById<FragmentContainerView>(rootView, R.id.nav_host_fragment)
            ?: throw missingView(rootView, R.id.nav_host_fragment)
        val loadingView = ViewBindings.findChildViewById<View>(rootView, 2131362971)
            ?: throw missingView(rootView, 2131362971)
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(loadingView, 2131362287)
            ?: throw missingView(loadingView, 2131362287)
        val firstText = ViewBindings.findChildViewById<AppCompatTextView>(loadingView, 2131362920)
            ?: throw missingView(loadingView, 2131362920)
        val secondText = ViewBindings.findChildViewById<AppCompatTextView>(loadingView, 2131362927)
            ?: throw missingView(loadingView, 2131362927)
        val thirdText = ViewBindings.findChildViewById<AppCompatTextView>(loadingView, 2131362928)
            ?: throw missingView(loadingView, 2131362928)
        val content = ActivityMainContent(loadingView as ConstraintLayout, progressBar, firstText, secondText, thirdText)
        val layout = rootView as ConstraintLayout
        binding = ActivityMainBinding(27, layout, content)

        setContentView(layout)

        // Called after binding is assigned, since the inset listener registered inside reads
        // binding.root.
        setupEdgeToEdges()

        // Runs on the IO dispatcher in the view model's scope, so the request is tied to the view
        // model rather than to this activity instance.
        mainViewModel.viewModelScope.launch(Dispatchers.IO) {
            mainViewModel.requestAdConfig()
        }

        lifecycleScope.launch {
            // observe uses this activity as lifecycle owner, so updates to DataSaveManager stop
            // once it is destroyed; the surrounding launch only schedules the registration.
            purchaseViewModel.statusPurchase.observe(this@MainActivity){ DataSaveManager.getSingleInstance().setTrialPurchaseState(it)}
        }

        purchaseViewModel.viewModelScope.launch {
            // connectPurchase runs in the purchase view model's scope, on that scope's default
            // dispatcher.
            purchaseViewModel.connectPurchase()
        }

        // Consume taps on the loading overlay
        ((binding.progressBar as ActivityMainContent).root as ConstraintLayout).setOnClickListener { }

        // The back callback is added only when the host fragment is a NavHostFragment, and because
        // this activity is its lifecycle owner it is removed on destroy.
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.let { fragment ->
            if (fragment is NavHostFragment) {
                onBackPressedDispatcher.addCallback(
                    this,
                    FragmentListenerAdapter(
                        fragment.navController,
                        this@MainActivity
                    )
                )
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        mainViewModel.release()

        // Callbacks are unregistered before the manager is destroyed and dropped; the null-checked
        // calls make a later pass, or a manager that was never set, do nothing.
        purchaseViewModel.purchaseManager?.unRegisterCallBack()
        purchaseViewModel.purchaseManager?.onDestroyPurchase()
        purchaseViewModel.purchaseManager = null
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume because a swipe can reveal the bars; with this behavior they
        // show only temporarily before hiding again.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        insetsController.hide(WindowInsetsCompat.Type.systemBars())
        insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    private fun setupEdgeToEdges() {
        enableEdgeToEdge()

        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = true
        }

        // Each system-bar inset becomes root padding on the same side, e.g. a 24px status bar and
        // 48px navigation bar give top 24 and bottom 48, and the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root as ConstraintLayout) { v: View, insets: WindowInsetsCompat ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

    }

}
