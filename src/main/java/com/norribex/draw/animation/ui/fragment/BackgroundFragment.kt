/*
 * Shows a list of backgrounds, remembers the one the user taps, and hands it to the
 * activity-scoped MainViewModel when the apply button is pressed. The binding checks every
 * required view before the screen is built. The data hook marks the current screen as SubScreen
 * and streams the backgrounds flow into one adapter, which lives as long as the fragment. That
 * adapter and the background field link the item-tap listener to the apply button, so a tap only
 * records a choice and the apply button sends it.
 */
package com.norribex.draw.animation.ui.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.norribex.draw.animation.R
import com.norribex.draw.animation.data.model.Background

import adapters.BackgroundAdapter

import databinding.FragmentBackgroundBinding

import decoration.setItemSpacing

import extensions.setOnSafeClickListener

import fragments.BackgroundFragmentArgs
import fragments.BaseBackgroundFragment

import kotlinx.coroutines.launch

import screen.SubScreen

import viewmodel.BackgroundViewModel
import viewmodel.MainViewModel

class BackgroundFragment : BaseBackgroundFragment<FragmentBackgroundBinding>() {

    private val backgroundViewModel: BackgroundViewModel by viewModels()
    /**
     * Navigation arguments for this destination, read lazily on first access despite the
     * view-model name.
     */
    private val templateViewModel: BackgroundFragmentArgs by navArgs()
    /**
     * Scoped to the host activity, so the same instance is shared with other fragments of that
     * activity.
     */
    private val sharedViewModel: MainViewModel by activityViewModels()
    /**
     * Created once per fragment instance, so it outlives each view; onDestroyView detaches it for
     * that reason.
     */
    private val adapter = BackgroundAdapter(0)
    /**
     * Stays null until an item is tapped, and apply then passes null.
     */
    private var background: Background? = null
    private var selectedKey = ""

    // Binds the inflated layout; fails with the id of the first missing view.
    override fun createBinding(layoutInflater: LayoutInflater, group: ViewGroup?): FragmentBackgroundBinding {
        val view = layoutInflater.inflate(R.layout.fragment_background, group, false)
        // Each id is written just before its lookup, so on failure it still names the view whose
        // lookup came back null.
        var missingId = 2131361988
        // This view and the text view below are only checked for presence; they are not passed
        // into the binding.
        if (ViewBindings.findChildViewById<LinearLayoutCompat>(view, 2131361988) != null) {
            missingId = 2131362015
            val btnApply = ViewBindings.findChildViewById<AppCompatButton>(view, 2131362015)
            if (btnApply != null) {
                missingId = 2131362267
                val imgBack = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362267)
                if (imgBack != null) {
                    missingId = 2131362716
                    val rcvBackground = ViewBindings.findChildViewById<RecyclerView>(view, 2131362716)
                    if (rcvBackground != null) {
                        missingId = 2131362938
                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362938) != null) {
                            // The root must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
                            return FragmentBackgroundBinding(view as ConstraintLayout, btnApply, imgBack, rcvBackground)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getViewModel(): BackgroundViewModel = backgroundViewModel
    override fun observeData() {
        super.observeData()
        sharedViewModel.updateScreen(SubScreen)
        // Tied to the view lifecycle, so the collector is cancelled when the view is destroyed and
        // each new view starts a fresh one.
        viewLifecycleOwner.lifecycleScope.launch {
            backgroundViewModel.backgrounds.collect { backgrounds -> adapter.submitList(backgrounds) }
        }
    }

    override fun setupViews() {
        binding!!.rcvBackground.apply {
            // The label is needed because inside apply a bare adapter would mean the
            // RecyclerView's own adapter property.
            adapter = this@BackgroundFragment.adapter
            setItemSpacing(
                resources.getDimensionPixelOffset(2131166545),
                resources.getDimensionPixelOffset(2131166100)
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs on attach, before any view exists, once per attachment.
        eventLogger().logEvent("pj_background_default_view", null)
    }

    override fun setupListeners() {
        // Only records the item; nothing is applied until btnApply is clicked.
        adapter.onItemClick = { item -> background = item }
        binding!!.run {
            imgBack.setOnSafeClickListener { findNavController().popBackStack() }
            btnApply.setOnSafeClickListener { sharedViewModel.applyBackground(background) }
        }
    }

    override fun onDestroyView() {
        // Clearing the adapter unregisters the RecyclerView from the longer-lived adapter, so the
        // old view is not kept reachable through it; this runs before the super call.
        binding!!.rcvBackground.adapter = null
        super.onDestroyView()
    }
}
