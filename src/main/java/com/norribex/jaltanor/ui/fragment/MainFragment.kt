/*
 * Builds the home screen: a two-page pager driven by tabs, a settings panel with its own row list,
 * a purchase button and a banner ad. onCreateView binds the layout by hand into a CropBinding kept
 * in binding. collectWhenViewCreated then fills the settings rows, the pages and the tabs. Tab
 * looks are switched in updateTabStyle, which the tab listener and the resume loop both call, with
 * selectedTab as the state they share. onDestroyView saves the current page to the activity-scoped
 * view model, then detaches the adapters and the mediator before clearing binding.
 */
package com.norribex.jaltanor.ui.fragment

import app.ui2.SettingsAdapter
import adapters.ViewPagerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import banner.BannerBinding
import androidx.viewbinding.ViewBindings
import app.elsato.MainFragmentCallback
import app.elsato.mainLifecycleCoroutine
import app.ui.SpacingItemDecoration
import app.ads.ui.HiltAdFragment
import bindings.CropBinding
import com.bumptech.glide.Glide
import com.norribex.jaltanor.R
import com.norribex.jaltanor.data.model.Setting
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import helpers.setOnClickAction
import kotlinx.coroutines.launch
import app.state.ProgressLoadingData
import app.elsato.TemplateFragment
import app.elsato.MovieFragment
import state.AppState
import animation.HomeViewModel
import animation.HomeViewModel2

class MainFragment : HiltAdFragment() {

    private val mainViewModel by viewModels<HomeViewModel>()
    override val viewModel: HomeViewModel get() = mainViewModel
    internal val settingsViewModel by activityViewModels<HomeViewModel2>()

    var binding: CropBinding? = null
    internal val settingsAdapter = SettingsAdapter()
    internal var options = mutableListOf<Setting>()
    /**
     * Kept so onDestroyView can detach the mediator before the view is dropped.
     */
    private var tabMediator: TabLayoutMediator? = null
    /**
     * Index of the last tab the listener saw selected. It stays -1 until the user changes tabs,
     * because tab 0 is styled directly in setupTabLayout and not through the listener.
     */
    internal var selectedTab = -1

    companion object {
        /**
         * Recolours one tab's custom label: orange text on the maincolorpk background in the bold
         * font when selected, osyss on maincolor in the regular font otherwise. An index with no
         * tab, such as the initial -1, gets null from getTabAt and returns without change.
         */
        private fun updateTabStyle(fragment: MainFragment, index: Int?, isSelected: Boolean) {
            if (index == null) return
            val tab = fragment.binding!!.tabLayout.getTabAt(index)
            val view = tab?.customView
            val tabText = view?.findViewById<TextView>(R.id.tvTab) ?: return

            val textColor = if (isSelected) R.color.orange else R.color.osyss
            val bgColor = if (isSelected) R.color.maincolorpk else R.color.maincolor

            val fontRes = if (isSelected) R.font.robotomediumbl else R.font.robotomedium
            val fontTypeface = ResourcesCompat.getFont(fragment.binding!!.root.context, fontRes)

            tabText.setTextColor(
                ContextCompat.getColor(
                    fragment.binding!!.root.context,
                    textColor
                )
            ) // ✅ Renk dinamik
            tabText.setBackgroundColor(
                ContextCompat.getColor(
                    fragment.binding!!.root.context, bgColor
                )
            ) // ✅ Arka plan dinamik

            tabText.typeface = fontTypeface

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        // missingId always holds the ID being checked, so the exception below names the first view
        // that could not be found.
        var missingId = R.id.banner_share_container
        val bannerView = ViewBindings.findChildViewById<View>(view, R.id.banner_share_container)
        if (bannerView != null) {
            val bannerBinding = BannerBinding(bannerView as LinearLayoutCompat, 7)
            missingId = R.id.btnPurchase
            val btnPurchase = ViewBindings.findChildViewById<View>(view, R.id.btnPurchase) as ImageView?
            if (btnPurchase != null) {
                missingId = R.id.imgSetting
                val imgSetting = ViewBindings.findChildViewById<View>(view, R.id.imgSetting) as AppCompatImageView?
                if (imgSetting != null) {
                    missingId = R.id.rvSettings
                    val rvSettings = ViewBindings.findChildViewById<View>(view, R.id.rvSettings) as RecyclerView?
                    if (rvSettings != null) {
                        missingId = R.id.settingsGroup
                        val settingsGroup = ViewBindings.findChildViewById<View>(view, R.id.settingsGroup) as Group?
                        if (settingsGroup != null) {
                            missingId = R.id.tabLayout
                            val tabLayout = ViewBindings.findChildViewById<View>(view, R.id.tabLayout) as TabLayout?
                            if (tabLayout != null) {
                                missingId = R.id.tvTitle
                                // tvTitle is only checked for presence and is not kept in the
                                // binding.
                                if ((ViewBindings.findChildViewById<View>(view, R.id.tvTitle) as AppCompatTextView?) != null) {
                                    missingId = R.id.viewOverlay
                                    val viewOverlay = ViewBindings.findChildViewById<View>(view, R.id.viewOverlay)
                                    if (viewOverlay != null) {
                                        missingId = R.id.viewPager
                                        val viewPager = ViewBindings.findChildViewById<View>(view, R.id.viewPager) as ViewPager2?
                                        if (viewPager != null) {
                                            // Only reached when every required view exists, so the
                                            // root cast and the binding fields are non-null.
                                            val root = view as ConstraintLayout
                                            binding = CropBinding(
                                                root, bannerBinding, btnPurchase, imgSetting, rvSettings,
                                                settingsGroup, tabLayout, viewOverlay, viewPager
                                            )
                                            return root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup above fails, for example a layout without viewPager.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun collectWhenViewCreated() {
        // Progress is posted before the tabs are built, so the loading state is set while setup
        // runs.
        super.collectWhenViewCreated()
        settingsViewModel.updateProgress(ProgressLoadingData)
        handleLifecycleLogic()
        setupTabLayout()
    }

    /** Lifecycle işlemlerini başlatan fonksiyon */
    private fun handleLifecycleLogic() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The block runs again each time the view reaches RESUMED, re-applying the selected
            // style to selectedTab after the view comes back to the foreground.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                updateTabStyle(this@MainFragment, selectedTab, true)
            }
        }
    }

    private fun setupTabLayout() {
        // Loads the purchase icon through Glide, using the view's context.
        Glide.with(binding!!.root.context)
            .load(R.drawable.unlockpro)
            .into(binding!!.btnPurchase)
        // The rows shown until the panel is first opened; MainFragmentCallback then lists its own
        // rows and handles a tapped row by its label.
        val settings = listOf(
            Setting(R.drawable.settingshare, getString(R.string.setting1)),
            Setting(R.drawable.privacy, getString(R.string.setting3)),
            Setting(R.drawable.mail, getString(R.string.setting6)),
            Setting(R.drawable.appversion, getString(R.string.setting7)),
            Setting(R.drawable.instagram, getString(R.string.setting5))
        )
        // The list is replaced, not appended to, so calling this again does not duplicate rows.
        settingsAdapter.settings.clear()
        settingsAdapter.settings.addAll(settings)
        settingsAdapter.notifyDataSetChanged()

        val tabTitles = listOf(
            getString(R.string.home),
            getString(R.string.setting)
        )


        // Pages belong to childFragmentManager and the view's lifecycle, so they are torn down
        // with this view and not with the fragment.
        val viewPagerAdapter =
            ViewPagerAdapter(
                fragmentManager = childFragmentManager,
                lifecycle = viewLifecycleOwner.lifecycle
            )
        viewPagerAdapter.fragments.clear()
        // The order must match tabTitles: position 0 is TemplateFragment under "home", position 1
        // is MovieFragment under "setting".
        viewPagerAdapter.fragments.addAll(
            listOf(
                TemplateFragment().apply { arguments = bundleOf() },
                MovieFragment().apply { arguments = bundleOf() }

            )
        )



        binding!!.viewPager.adapter = viewPagerAdapter
        // Swiping is off, so pages change only through the tabs.
        binding!!.viewPager.isUserInputEnabled = false
        // attach() creates one tab per page and gives each the custom_tab layout, so
        // updateTabStyle can find tvTab in it.
        tabMediator = TabLayoutMediator(binding!!.tabLayout, binding!!.viewPager) { tab, position ->
            tab.setCustomView(R.layout.custom_tab)
            tab.customView?.findViewById<TextView>(R.id.tvTab)?.text = tabTitles[position]
        }.apply { attach() }


        // Added after attach(), so the automatic selection of tab 0 does not reach this listener.
        binding!!.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabStyle(this@MainFragment, tab.position, true) // Seçili Tab

                selectedTab = tab.position // Yeni sekme seçildiğinde güncelle

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabStyle(this@MainFragment, tab.position, false) // Seçili Olmayan Tab

            }

            // Re-tapping the current tab changes nothing.
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // Styles the first tab by hand, because the listener missed its initial selection.
        updateTabStyle(this, 0, true)
    }

    override fun onViewCreatedExtra() {

        // The purchase button follows the premium state while the view lives.
        viewLifecycleOwner.lifecycleScope.launch { mainLifecycleCoroutine() }
        // A tapped row is handled by its label.
        settingsAdapter.onItemClick = { MainFragmentCallback(this, 0).invoke(it) }
        // The lambdas below hold this non-null binding and do not read the field again.
        val binding = binding!!
        binding.imgSetting.setOnClickAction {
            MainFragmentCallback(this, 1).invoke(it)
        }
        // Tapping the dimmed overlay closes the settings panel by hiding its group.
        binding.viewOverlay.setOnClickListener {
            binding.settingsGroup.visibility = View.GONE
        }

        binding.btnPurchase.setOnClickAction {
            MainFragmentCallback(this, 2).invoke(it)
        }

    }

    override fun onResumeExtra() {
        activity?.let {
            // Done on every resume while the fragment is attached to an activity.
            AppState.getInstance(it.application).hasSeenSuccessDialog = true
        }
        // The adapter and spacing decoration are attached here on resume, not during view
        // creation.
        binding!!.rvSettings.apply {
            adapter = settingsAdapter
            addItemDecoration(SpacingItemDecoration(
                verticalSpacing = resources.getDimensionPixelSize(R.dimen.bottom),
                horizontalSpacing = resources.getDimensionPixelSize(R.dimen.sides)
            ))
        }
        // Puts the banner for the "banner_home" slot into the included banner container.
        showBannerAd(binding!!.bannerShareContainer.root, "banner_home")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.clearNavigation()
        // Stores the visible page under "CURRENT_TAB" in the activity-scoped view model. This must
        // run while binding is still set.
        settingsViewModel.loadFromBundle(
            bundleOf(
                "CURRENT_TAB" to binding!!.viewPager.currentItem
            )
        )
        // Clearing the adapters and detaching the mediator drops their hold on the old views. The
        // binding is nulled last, after every step that reads it.
        binding!!.rvSettings.adapter = null
        binding!!.viewPager.adapter = null
        tabMediator?.detach()
        tabMediator = null
        binding = null
    }
}
