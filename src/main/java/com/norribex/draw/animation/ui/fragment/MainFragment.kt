/*
 * Builds the home screen: a two-page pager with custom styled tabs, a grid of settings entries
 * that each open another screen, and a purchase button and banner area that change with the user's
 * pro status. inflateBinding builds the view binding by hand, and the base class is expected to
 * call setupViews, setupListeners and setupObservers on that binding. The settings list order in
 * setupViews fixes the positions that setupListeners maps to destinations. The pager's current
 * page goes to the activity-scoped SharedViewModel in onDestroyView, and setupViews re-applies
 * whatever its tabSaved flow emits.
 */
package com.norribex.draw.animation.ui.fragment

import adapters.HomePagerAdapter
import adapters.SettingAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.norribex.admodule.nextgen.Monet
import com.norribex.draw.animation.R
import com.norribex.draw.animation.data.model.Setting
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import databinding.FragmentMainBinding
import extensions.onClickWithThrottle
import fragments.BaseAdsFragment
import fragments.FirstTabFragment
import fragments.SecondTabFragment
import helpers.addGridSpacing
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import screens.MainScreen
import viewmodels.MainViewModel
import viewmodels.SharedViewModel

class MainFragment : BaseAdsFragment<FragmentMainBinding>() {
    /**
     * Scoped to this fragment, so it is created and cleared with it.
     */
    private val mainViewModel: MainViewModel by viewModels()
    /**
     * Scoped to the host activity, so its tab state outlives this fragment's view and is shared
     * with other fragments of that activity.
     */
    private val tabStateViewModel: SharedViewModel by activityViewModels()
    private var tabLayoutMediator: TabLayoutMediator? = null
    /**
     * Held as a field, so it outlives each view; onDestroyView detaches it from the RecyclerView
     * for that reason.
     */
    private val settingsAdapter = SettingAdapter()

    /**
     * Starts at -1, meaning no tab selected yet, and then holds the position of the last tab
     * selected.
     */
    private var currentTab = -1

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): FragmentMainBinding {
        val view = layoutInflater.inflate(R.layout.fragment_main, viewGroup, false)
        // Required views are looked up in turn; the id of the first missing one is reported
        var missingId = R.id.btnPurchase
        // The return at the end exits inflateBinding itself, so the throw below runs only when a
        // lookup has fallen out of this block.
        run {
            val btnPurchase = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.bannerContainer
            val bannerContainer = ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: return@run
            missingId = R.id.imgSetting
            val imgSetting = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = R.id.rcvSetting
            val rcvSetting = ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: return@run
            missingId = R.id.noInternet
            val noInternet = ViewBindings.findChildViewById<Group>(view, missingId) ?: return@run
            missingId = R.id.tabLayout
            val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, missingId) ?: return@run
            missingId = R.id.tvTitle
            // Checked for presence only; it is not passed to the binding.
            ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.viewBlock
            val viewBlock = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            missingId = R.id.homeViewPager
            val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, missingId) ?: return@run
            return FragmentMainBinding(
                view as ConstraintLayout,
                btnPurchase, bannerContainer, imgSetting,
                rcvSetting, noInternet, tabLayout, viewBlock, viewPager
            )
        }
        // getResourceName gives the full package:type/name form of the id, which the error message
        // reports.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getViewModel(): MainViewModel {
        return mainViewModel
    }

    override fun setupViews() {
        super.setupViews()


        tabStateViewModel.setScreen(MainScreen)

        // flowWithLifecycle collects only while the view lifecycle is at least STARTED, and
        // collectLatest drops an unfinished jump if a newer tab value arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            tabStateViewModel.tabSaved.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collectLatest { savedTab ->

                    binding.homeViewPager.setCurrentItem(savedTab, false)
                }
        }

        Glide.with(binding.bannerContainer.context)
            .load(R.drawable.shape_banner)
            .into(binding.btnPurchase)


        // Order matters: the index of each entry is the value setupListeners switches on (0 shop,
        // 1 privacy, 2 terms, 3 remove ads, 4 rate, 5 share).
        val settingsList = listOf(
            Setting(R.drawable.ic_icon_shop_banner, getString(R.string.shop_animation)),
            Setting(R.drawable.ic_icon_privacy_policy, getString(R.string.privacy_policy)),
            Setting(R.drawable.ic_icon_terms, getString(R.string.terms_of_use)),
            Setting(R.drawable.ic_icon_remove_ads, getString(R.string.remove_ads_for_more)),
            Setting(R.drawable.ic_icon_rate_app, getString(R.string.rate_app)),
            Setting(R.drawable.ic_icon_share, getString(R.string.share_app))
        )

        // The whole list is replaced, so a full data-set change is signalled rather than per-item
        // updates.
        settingsAdapter.items.clear()
        settingsAdapter.items.addAll(settingsList)
        settingsAdapter.notifyDataSetChanged()

        val tabList = listOf(getString(R.string.draw_cartoon), getString(R.string.edit_photo))

        // Page order must match tabList: position 0 is FirstTabFragment and position 1 is
        // SecondTabFragment.
        val viewPagerAdapter =
            HomePagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle).apply {
                fragments.clear()
                fragments.addAll(
                    listOf(
                        FirstTabFragment().apply { arguments = Bundle(0) },
                        SecondTabFragment().apply { arguments = Bundle(0) }
                    )
                )
            }

        binding.homeViewPager.apply {
            adapter = viewPagerAdapter
            // Swiping is turned off, so pages change only through tab taps or setCurrentItem.
            isUserInputEnabled = false
        }
        // Called once per page when the mediator builds tabs; tabList needs an entry for every
        // pager page, or tabList[position] throws.
        tabLayoutMediator = TabLayoutMediator(
            binding.tabLayout, binding.homeViewPager
        ) { tab, position ->
            tab.setCustomView(R.layout.item_tab)
            tab.customView?.findViewById<TextView>(R.id.tvNameTab)?.text = tabList[position]
        }

        // Must come after the pager has its adapter, because TabLayoutMediator.attach throws when
        // the ViewPager2 has none.
        tabLayoutMediator?.attach()

        // Selecting a tab applies the highlighted style and unselecting restores the plain one, so
        // only one tab looks selected at a time.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabStyle(tab.position, true)

                currentTab = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabStyle(tab.position)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        // attach already selected the first tab before this listener existed, so the first tab's
        // selected style is set by hand.
        updateTabStyle(0, true)


    }


    override fun setupListeners() {
        // The value received is the tapped item's position in settingsList; a position outside 0
        // to 5 matches no branch and does nothing.
        settingsAdapter.onItemClick = {

            when (it) {
                5 -> {
                    navigateTo(R.id.action_homeFragment_to_shareFragment, true)

                }

                4 -> {
                    navigateTo(R.id.action_homeFragment_to_rateAppFragment, true)

                }

                3 -> {
                    navigateTo(R.id.action_global_to_subscriptionFragment, false)

                }

                2 -> {
                    val term = getString(R.string.terms_of_use)
                    // The localized title string is passed as the argument, and PolicyFragment
                    // picks its body text by comparing against these same strings.
                    val action = MainFragmentDirections.actionHomeFragmentToPolicyFragment(term)
                    navigateTo(action, false)

                }

                1 -> {
                    val term = getString(R.string.privacy_policy)
                    val action = MainFragmentDirections.actionHomeFragmentToPolicyFragment(term)
                    navigateTo(action, false)

                }

                0 -> {
                    navigateTo(R.id.action_global_to_shopAnimFragment, false)

                }


            }
        }


        binding.imgSetting.onClickWithThrottle {
            navigateTo(R.id.action_homeFragment_to_settingFragment, true)

        }
        // An empty listener still makes the view clickable, so taps on it are consumed and do not
        // reach the views below it.
        binding.viewBlock.setOnClickListener {}

        binding.btnPurchase.onClickWithThrottle {
            navigateTo(R.id.action_global_to_subscriptionFragment, false)

        }
    }

    override fun setupObservers() {
        Monet.unblockDefaultOpenAds()

        binding.rcvSetting.apply {
            adapter = settingsAdapter
            addGridSpacing(
                resources.getDimensionPixelSize(R.dimen._8sdp),
                resources.getDimensionPixelSize(R.dimen._50sdp)
            )

        }

        // Pro users get an emptied banner container and no purchase button; other users get the
        // banner container shown and the no-internet group hidden.
        viewLifecycleOwner.lifecycleScope.launch {
            getViewModel().isProUser.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collectLatest { isProUser ->

                    if (isProUser) {


                        binding.bannerContainer.removeAllViews()
                        binding.btnPurchase.visibility = View.GONE


                    } else {


                        binding.noInternet.visibility = View.GONE
                        binding.bannerContainer.visibility = View.VISIBLE

                    }

                }
        }

    }

    override fun onDestroyView() {

        // Runs first because it reads the pager's current item, which needs the binding still in
        // place before super tears the view down.
        tabStateViewModel.saveState(bundleOf("CURRENT_TAB" to binding.homeViewPager.currentItem))
        // Clearing both adapters drops the view references held by adapters that outlive this
        // view.
        binding.rcvSetting.adapter = null
        binding.homeViewPager.adapter = null
        // Detaching removes the mediator's listeners from the tab layout and pager before the
        // reference is dropped.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        super.onDestroyView()
    }

    private var lastTimestamp = 0L

    // Applies the selected or unselected look to the title view of the tab at the given position
    private fun updateTabStyle(tabPosition: Int?, isSetData: Boolean = false) {

        // A null position does nothing, and getTabAt returns null for an index outside the tab
        // range, which ends the method early.
        tabPosition?.let { position ->
            val tab = binding.tabLayout.getTabAt(position) ?: return

            val textView = tab.customView
                ?.findViewById<TextView>(R.id.tvNameTab) ?: return

            // isSetData true gives the selected look (main colour background, dark text, semi-bold
            // font); false gives the plain look (pager background, tab text colour, regular font).
            val textColor = ContextCompat.getColor(
                binding.bannerContainer.context,
                if (isSetData) R.color.bg_background_color_dark else R.color.tab_text_color
            )
            val backgroundColor = ContextCompat.getColor(
                binding.bannerContainer.context,
                if (isSetData) R.color.main_color else R.color.bg_view_pager
            )
            val typeface = ResourcesCompat.getFont(
                binding.bannerContainer.context,
                if (isSetData)
                    R.font.font_inter_semi_bold
                else
                    R.font.font_inter_regular
            )

            textView.setTextColor(textColor)
            textView.setBackgroundColor(backgroundColor)
            textView.typeface = typeface
        }
    }

}
