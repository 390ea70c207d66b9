/*
 * Shows languages in a two-column grid and hands the chosen index, together with the host
 * activity, to LanguageViewModel.saveLanguage when the done icon is tapped. The setup step reads
 * KEY_LANGUAGE_INDEX from the view model's preferences and preselects that row if the value is
 * non-negative. The done icon is visible only when such a saved index exists. selectedIndex is
 * shared between the adapter's tap callback and the done click, so the last tapped position is
 * what gets saved. A native ad is loaded into nativeAdView on the view's lifecycle scope.
 */
package com.norribex.draw.animation.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.norribex.admodule.manager.NativeFixedTemplate
import com.norribex.draw.animation.R

import activity.BaseActivity

import adapters.LanguageAdapter

import ads.showNativeAd

import databinding.FragmentLanguageBinding

import fragments.BaseLanguageFragment
import fragments.LanguageFragmentArgs

import kotlinx.coroutines.launch

import viewmodel.LanguageViewModel

class LanguageFragment : BaseLanguageFragment<FragmentLanguageBinding>() {
    private val languageViewModel: LanguageFragmentArgs by navArgs()
    private val settingsViewModel: LanguageViewModel by viewModels()
    /**
     * Assigned only inside setupViews when a context exists; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var languageAdapter: LanguageAdapter
    /**
     * -1 means nothing chosen; with no saved index and no tap, saveLanguage receives -1.
     */
    private var selectedIndex = -1

    // Binds the inflated layout; fails with the id of the first missing view.
    override fun createBinding(layoutInflater: LayoutInflater, group: ViewGroup?): FragmentLanguageBinding {
        val view = layoutInflater.inflate(R.layout.fragment_language, group, false)
        // Set before each lookup, so on failure it names the view that is missing.
        var missingId = 2131362175
        val frContainer = ViewBindings.findChildViewById<FrameLayout>(view, 2131362175)
        if (frContainer != null) {
            missingId = 2131362326
            val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362326)
            if (ivBack != null) {
                missingId = 2131362327
                val ivDone = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362327)
                if (ivDone != null) {
                    missingId = 2131362623
                    val nativeAdView = ViewBindings.findChildViewById<FrameLayout>(view, 2131362623)
                    if (nativeAdView != null) {
                        missingId = 2131362725
                        val rcvLanguage = ViewBindings.findChildViewById<RecyclerView>(view, 2131362725)
                        if (rcvLanguage != null) {
                            return FragmentLanguageBinding(
                                view as RelativeLayout, frContainer, ivBack, ivDone, nativeAdView, rcvLanguage
                            )
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getViewModel(): LanguageViewModel = settingsViewModel

    override fun setupListeners() {
        // Goes through the dispatcher, so any registered back callbacks run before the default
        // back handling.
        binding!!.ivBack.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
    }

    override fun setupViews() {
        // If the fragment has no context, the whole setup, including the adapter and the done
        // click, is skipped.
        context?.let {
            loadNativeAd("native_language", null)
            // -1 is returned when the key was never stored.
            val savedIndex = getViewModel().preferences.sharedPreferences.getInt("KEY_LANGUAGE_INDEX", -1)

            if (savedIndex >= 0)
                selectedIndex = savedIndex
            // The host must be a BaseActivity, or this cast throws ClassCastException.
            val hostActivity = it as BaseActivity
            languageAdapter =
                LanguageAdapter(hostActivity) { position -> selectedIndex = position }
            binding!!.rcvLanguage.layoutManager = GridLayoutManager(it, 2)
            binding!!.rcvLanguage.adapter = languageAdapter
            // Reads the preference again; this gives the same result as savedIndex unless the
            // value changed in between.
            if (getViewModel().preferences.sharedPreferences.getInt("KEY_LANGUAGE_INDEX", -1) >= 0) {
                languageAdapter.selectedPosition = savedIndex
                // Redraws every row so the preselected position is shown as selected.
                languageAdapter.notifyDataSetChanged()
                binding!!.ivDone.visibility = View.VISIBLE
            } else {
                // Nothing in this class makes the icon visible later.
                binding!!.ivDone.visibility = View.GONE
            }
            binding!!.ivDone.setOnClickListener {
                // Sends the current index; for example, with 3 saved and a tap on position 5, it
                // sends 5.
                getViewModel().saveLanguage(hostActivity, selectedIndex)
            }
        }
    }

    fun loadNativeAd(key: String, styleBanner: NativeFixedTemplate.Style13?) {
        // Captured before the launch, so the coroutine does not need binding afterwards.
        val nativeAdView = binding!!.nativeAdView
        viewLifecycleOwner.lifecycleScope.launch {
            showNativeAd(
                nativeAdView,
                this@LanguageFragment, key, styleBanner
            )
        }
    }
}
