/*
 * Shows a full-screen native ad for the placement key passed in the intent extra "placement_key",
 * with a loading animation and a close button. onCreate inflates the layout, pads it by the
 * system-bar insets, reports onAdShowed for ADMOB and blocks back presses. It then starts the
 * loading animation, resolves the placement from AdManager.instance and asks the manager to show
 * the native ad with a NativeAdShowCallback bound to this activity. Any exception during that
 * setup is reported through onAdShowFailed with its message. onDestroy removes the placement from
 * the manager and clears the held references.
 */
package com.norribex.admodule.view

import A2.AdManager
import A3.NativeAdShowCallback
import B2.IconSizeType
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.media.session.a_2
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.c_2
import com.norribex.admodule.R
import com.norribex.admodule.data.PlacementItem
import com.norribex.admodule.enums.AdNetwork
import kotlinx.coroutines.launch
import w2.NativeShowBinding

class NativeShowFakeActivity : AppCompatActivity(R.layout.native_show) {
    private lateinit var binding: NativeShowBinding
    private var nativeAdManager: AdManager? = null
    private var  placementKey: String? = null
    private var   placementItem: PlacementItem? = null
    private var loadingAnimation: AnimationDrawable? = null

    private var timer : CountDownTimer? = null

    companion object{
       const val initialState = 0
    }



    /**
     * Needs binding to be set first, so it runs only after onCreate has bound the layout; a
     * missing extra leaves placementKey null, and that null is passed to getPlacementItem as is.
     */
    fun initPlacement(){
        nativeAdManager = AdManager.instance
        placementKey = intent?.getStringExtra("placement_key")
        placementItem = nativeAdManager?.getPlacementItem(placementKey)
        binding.nativeView.placementItem = placementItem
        binding.imgClose.setOnClickListener{
            finish()
        }
    }

    fun startLoading(){
        hideLoading()
        timer?.cancel()
        timer = null
        lifecycleScope.launch {
            onLoadingCompleted()
        }
    }

    private fun onLoadingCompleted(){
    }



    fun showLoading(){
        c_2.P(binding.layoutLoading)
        // Posted so the animation starts once the view has been laid out; the cast requires
        // imgLoading's drawable to be an AnimationDrawable.
        binding.imgLoading.post {
            (binding.imgLoading.drawable as AnimationDrawable).apply {
                loadingAnimation = this
                start()
            }
        }
    }

    fun hideLoading(){
        // Returns early when showLoading's posted block has not yet captured the animation,
        // leaving the layout untouched.
        if (loadingAnimation == null) return
        c_2.B(binding.layoutLoading)
        binding.imgLoading.post {
            loadingAnimation?.stop()
        }
    }

    fun setIconSize(iconSize: Int?, sizeType: IconSizeType?) {
        // Size in dp: the given value, else the placement's configured size, else 32
        val size = (iconSize ?: nativeAdManager?.getCloseIconSize(placementKey, sizeType) ?: 32)
        // Converts dp to px and truncates, e.g. 32 dp at density 2.75 gives 88 px.
        val px = (size * resources.displayMetrics.density).toInt()
        val layoutParams = binding.imgClose.layoutParams
        layoutParams.width = px
        layoutParams.height = px
        binding.imgClose.layoutParams = layoutParams
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val v = layoutInflater.inflate(R.layout.native_show, null, false)
        binding = NativeShowBinding.bind(v)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.layout_rp_sh_content)) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        try {
            a_2.j?.onAdShowed(AdNetwork.ADMOB)
            // The callback stays enabled and does nothing, so the back press is consumed and only
            // imgClose can finish the activity.
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    //Activity will not be closed by itself.
                }
            })

            showLoading()
            initPlacement()
            // An absent key is passed on as an empty string.
            nativeAdManager?.showNativeAd(
                placementKey ?: "",
               NativeAdShowCallback(this)
            )
        } catch (e: Exception) {
            a_2.j?.onAdShowFailed(
                e.message.toString()
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Copied to a local so the null check smart-casts before removePlacement is called.
        val key = placementKey
        if (key != null) nativeAdManager?.removePlacement(key)
        nativeAdManager = null
        placementKey = null
        placementItem = null
    }
}
