/*
 * Screen with a RecyclerView of items, back and apply buttons and a banner ad. onCreateView builds
 * the binding by hand. onViewCreatedExtra then hands the adapter and buttons to listener objects,
 * and onResumeExtra attaches the list and shows the banner. The hook methods come from
 * HiltAdFragment and depend on _binding having been set by onCreateView. selectedKey and
 * background start empty and null, and they are public, so the listener and collector objects that
 * receive this fragment can reach them.
 */
package com.norribex.jaltanor.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.norribex.jaltanor.R
import com.norribex.jaltanor.data.model.Background
import databinding.BackgroundBinding
import app.state.ProgressLoadingData
import app.ui2.FrameAdapter
import app.elsato.BackgroundFragmentArgs
import app.elsato.BackgroundClickListener
import app.elsato.BackgroundLifecycleCollector
import app.elsato.BackgroundSelectListener
import animation.HomeViewModel2
import animation.SplashViewModel
import helpers.setOnClickAction as click
import analytics.AnalyticsTracker as EventTracker
import app.ads.ui.HiltAdFragment
import app.ui.SpacingItemDecoration
import banner.BannerBinding
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.launch

class BackgroundFragment : HiltAdFragment() {
    /**
     * Set only by onCreateView; the !! reads in the hook methods assume that call succeeded.
     */
    private var _binding: BackgroundBinding? = null
    override val viewModel: SplashViewModel by viewModels()
    val args by navArgs<BackgroundFragmentArgs>()
    val adViewModel: HomeViewModel2 by activityViewModels()
    val adapter = (FrameAdapter(0))
    var selectedKey: String = ""
    var background: Background? = null


    /**
     * Marks loading on the activity-scoped view model, then runs the collector in the view
     * lifecycle scope, so it is cancelled when the view is destroyed.
     */
    override fun collectWhenViewCreated() {
        super.collectWhenViewCreated()
        adViewModel.updateProgress(ProgressLoadingData)
        viewLifecycleOwner.lifecycleScope.launch { BackgroundLifecycleCollector(this@BackgroundFragment).run() }
    }

    /**
     * Back and apply share BackgroundClickListener and differ only in the integer passed along
     * with this fragment.
     */
    override fun onViewCreatedExtra() {
        adapter.pathListener = BackgroundSelectListener(this, 0)
        (_binding!!.imgBack as AppCompatImageView).click(BackgroundClickListener(this, 0))
        (_binding!!.btnApply as AppCompatButton).click(BackgroundClickListener(this, 1))
    }

    override fun onResumeExtra() {
        val recycler = _binding!!.recycler as RecyclerView
        recycler.adapter = adapter
        // Spacing comes from the grid_spacing and grid_bottom_spacing dimensions, converted to
        // whole pixels.
        recycler.addItemDecoration(SpacingItemDecoration(
            recycler.resources.getDimensionPixelOffset(R.dimen.grid_spacing),
            recycler.resources.getDimensionPixelOffset(R.dimen.grid_bottom_spacing)
        ))
        // Shows the banner in the included banner layout under the banner_detail placement name.
        showBannerAd(_binding!!.banner.root, "banner_detail")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Logged on each attach, before any view exists.
        EventTracker.logEvent(context, "pj_background_default_view", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_background, container, false)
        // missingId tracks the id being checked, so the exception names the first child not found;
        // tv_title is required but is not kept in the binding.
        var missingId = R.id.banner_container
        val bannerView = ViewBindings.findChildViewById<View>(view, missingId)
        if (bannerView != null) {
            val bannerBinding = BannerBinding(bannerView as LinearLayoutCompat, 7)
            missingId = R.id.btn_apply
            val btnApply = ViewBindings.findChildViewById<View>(view, missingId) as AppCompatButton?
            if (btnApply != null) {
                missingId = R.id.img_back
                val imgBack = ViewBindings.findChildViewById<View>(view, missingId) as AppCompatImageView?
                if (imgBack != null) {
                    missingId = R.id.recycler
                    val recycler = ViewBindings.findChildViewById<View>(view, missingId) as RecyclerView?
                    if (recycler != null) {
                        missingId = R.id.tv_title
                        if ((ViewBindings.findChildViewById<View>(view, missingId) as AppCompatTextView?) != null) {
                            val root = view as ConstraintLayout
                            _binding = BackgroundBinding(root, bannerBinding, btnApply, imgBack, recycler)
                            return root
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared in onDestroy rather than onDestroyView, so the binding lives until the fragment
        // itself goes.
        _binding = null
    }


}
