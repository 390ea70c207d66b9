/*
 * Shows a list of templates and a list of frames from layout_project_config, binding the views by
 * hand into an AdTaskHolder. onCreateView builds the binding. collectWhenViewCreated attaches the
 * template adapter and starts two collectors in the view lifecycle scope. onResume attaches the
 * frame adapter and a scroll listener that records the first visible frame position; onPause and
 * onDestroyView take these down again. The binding is non-null only between onCreateView and
 * onDestroyView, and every method that uses it relies on that window.
 */
package app.elsato

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import ads.loader.AdTaskHolder
import analytics.AnalyticsTracker
import app.ads.ui.HiltAdFragment
import app.ui2.TemplateAdapter
import app.ui2.TopicAdapter
import animation.EditorViewModel
import animation.HomeViewModel2
import com.airbnb.lottie.LottieAnimationView
import com.norribex.jaltanor.R
import com.norribex.jaltanor.data.model.TemplateFrame
import kotlinx.coroutines.launch

class TemplateFragment : HiltAdFragment() {

    /**
     * The binding of the fragment.
     */
    internal var binding: AdTaskHolder<RecyclerView, RecyclerView>? = null

    /**
     * The owner is the parent of the parent fragment, so this EditorViewModel is shared with that
     * ancestor. requireParentFragment throws if either level is missing.
     */
    override val viewModel: EditorViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() },
        factoryProducer = { defaultViewModelProviderFactory }
    )

    /**
     * This view model is scoped to the activity, so it outlives this fragment's view.
     */
    internal val frameViewModel: HomeViewModel2 by activityViewModels()

    /**
     * The adapter for the frames.
     */
    internal val frameAdapter: TemplateAdapter by lazy { TemplateAdapter() }

    /**
     * The adapter for the templates.
     */
    private val templateAdapter: TopicAdapter by lazy {
        TopicAdapter(TemplateClickHandler(this, 0))
    }

    override fun collectWhenViewCreated() {
        super.collectWhenViewCreated()
        // Setup template adapter
        binding!!.tertiary.adapter = templateAdapter
        binding!!.tertiary.setHasFixedSize(true)

        binding!!.groupGuide?.visibility = View.GONE

        // The two collectors run as separate coroutines, so neither waits for the other. Both are
        // cancelled when the view lifecycle is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { this@TemplateFragment.collectViewLifecycle() }

        viewLifecycleOwner.lifecycleScope.launch { this@TemplateFragment.collectProjectState() }
    }

    override fun onViewCreatedExtra() {
        // Handle frame selection
        frameAdapter.selectedListener = this

        // An empty click listener makes holder clickable, so taps on it are consumed and do not
        // reach the views beneath.
        binding!!.holder.setOnClickListener { }
    }

    override fun onResumeExtra() {
        // The frame adapter is set again on each resume, because onDestroyView clears it from
        // queue.
        binding!!.queue.adapter = frameAdapter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AnalyticsTracker.logEvent(context, "template_view")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.layout_project_config, container, false)
        // Tracks the view being looked up so a missing one can be reported.
        var missingId = R.id.animationLoading
        if (root.findViewById<LottieAnimationView>(R.id.animationLoading) != null) {
            missingId = R.id.animationIconTut
            val animationIconTut = root.findViewById<Group>(R.id.animationIconTut)
            if (animationIconTut != null) {
                missingId = R.id.primary
                val primary = root.findViewById<View>(R.id.primary)
                if (primary != null) {
                    // primary is bound into a nested holder, which is passed below as secondary.
                    val layoutModelLoading = AdTaskHolder.bind(primary)
                    missingId = R.id.tertiary
                    val tertiary = root.findViewById<RecyclerView>(R.id.tertiary)
                    if (tertiary != null) {
                        missingId = R.id.queue
                        val queue = root.findViewById<RecyclerView>(R.id.queue)
                        if (queue != null) {
                            missingId = R.id.holder
                            val holder = root.findViewById<View>(R.id.holder)
                            if (holder != null) {
                                // The root must be a ConstraintLayout, or this cast throws
                                // ClassCastException.
                                binding = AdTaskHolder(
                                    rootView = root as ConstraintLayout,
                                    groupGuide = animationIconTut,
                                    secondary = layoutModelLoading,
                                    queue = queue,
                                    tertiary = tertiary,
                                    holder = holder
                                )
                                return root
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.clearNavigation()
        frameViewModel.clearNavigation()

        // Adapters and scroll listeners are detached before binding is set to null, so the
        // RecyclerViews hold no references to adapters that live as long as the fragment.
        binding!!.tertiary.adapter = null
        binding!!.queue.clearOnScrollListeners()
        binding!!.queue.adapter = null
        // The listener is this fragment, so it is dropped together with the view.
        frameAdapter.selectedListener = null
        binding = null
    }

    override fun onPause() {
        super.onPause()

        binding!!.queue.clearOnScrollListeners()
    }

    override fun onResume() {
        super.onResume()

        // A new mode-0 listener is created on each resume; onPause clears the scroll listeners before
        // the next one.
        binding!!.queue.addOnScrollListener(ScrollPositionListener(this, 0))
    }

    /** Event handlers. */
    companion object {
        /**
         * Does nothing when the fragment has no activity. Otherwise it fetches the topic's frames
         * and logs the topic's name under template_detail_view.
         */
        fun onTemplateSelected(
            fragment: TemplateFragment,
            topic: TemplateFrame
        ) {
            fragment.activity?.let { activity ->
                fragment.viewModel.fetchFrames(topic)
                AnalyticsTracker.logEvent(
                    activity,
                    "template_detail_view",
                    bundleOf("template_detail_view" to topic.name)
                )
            }
        }
    }
}
