/*
 * A fragment that lists movies in a RecyclerView and remembers which one the user picked.
 * onCreateView inflates the layout, checks its required views and stores a MovieTabBinding. The
 * view-created hooks then wire the adapter, the click handler and the observers, and onResumeExtra
 * attaches the adapter to the list. On view destruction the selected position is handed to the
 * activity-scoped HomeViewModel2 and the binding is dropped. `binding` is non-null only between
 * onCreateView and onDestroyView, which every `!!` here relies on.
 */
package app.elsato

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ads.ui.HiltAdFragment
import analytics.AnalyticsTracker
import app.movies.MovieTabBinding
import app.ui.SpacingItemDecoration
import app.ui2.MovieAdapter
import app.ui2.dpToPx
import com.norribex.jaltanor.R
import helpers.setOnClickAction
import com.airbnb.lottie.LottieAnimationView
import com.norribex.jaltanor.data.model.Movie
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.launch
import animation.MovieViewModel
import animation.HomeViewModel2

class MovieFragment : HiltAdFragment() {
    /**
     * Scoped to this fragment, so it survives view recreation but not the fragment itself.
     */
    override val viewModel: MovieViewModel by viewModels()
    /**
     * Scoped to the activity, which lets the selection outlive this fragment.
     */
    internal val sharedViewModel: HomeViewModel2 by activityViewModels()
    internal var binding: MovieTabBinding? = null
    /**
     * Lives as a fragment field, so the same adapter is reattached each time the view is
     * recreated.
     */
    internal val adapter = MovieAdapter()
    /**
     * Stays -1 until the adapter reports a selection, and that value is what onDestroyView passes
     * on.
     */
    internal var selectedIndex = -1
    internal var movie: Movie? = null


    override fun collectWhenViewCreated() {
        super.collectWhenViewCreated()
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so
        // MovieListHandler (tag 0) never sees a null binding from a destroyed view.
        viewModel.movies.observe(viewLifecycleOwner, MovieListHandler(this, 0))
        // A coroutine in the view lifecycle scope is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // The scan and the shared-state collection run while the view is at least CREATED.
            lifecycleCreatedSuspend(this@MovieFragment)
        }

    }


    override fun onViewCreatedExtra() {
        adapter.run {
            // Records both the movie and its position, so `movie` and `selectedIndex` always
            // change together.
            onMovieSelected = { selected, position -> movie = selected; selectedIndex = position }
            presenter = this@MovieFragment
        }
        // Clicks on binding.primary go to MovieListHandler with tag 1, the same handler type as
        // the observer but a different tag.
        binding!!.primary.setOnClickAction(MovieListHandler(this, 1))
    }

    override fun onResumeExtra() {
        // Runs on every resume, reattaching the field adapter to the list view held in
        // binding.tertiary.
        binding!!.tertiary.adapter = adapter
        // Both spacing arguments are 8 dp, converted to pixels by dpToPx.
        binding!!.tertiary.addItemDecoration(
            SpacingItemDecoration(
                dpToPx(8),
                dpToPx(8)
            )
        )
    }


    // Khởi tạo Binding và bind nó
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_movie, container, false)
        // `id` is updated before each lookup, so the exception below reports exactly the view that
        // was missing.
        var id = R.id.btnCreate
        val btnCreate = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.btnCreate)
        if (btnCreate != null) {
            id = R.id.groupEmpty
            val group = ViewBindings.findChildViewById<Group>(view, R.id.groupEmpty)
            if (group != null) {
                id = R.id.ivEmpty
                // ivEmpty, lottieEmpty and tvContext are only checked for presence. They are not
                // stored in the binding.
                if (ViewBindings.findChildViewById<ImageView>(view, R.id.ivEmpty) != null) {
                    id = R.id.lottieEmpty
                    if (ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottieEmpty) != null) {
                        id = R.id.rvMovies
                        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvMovies)
                        if (recyclerView != null) {
                            id = R.id.tvContext
                            if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvContext) != null) {
                                val root = view as ConstraintLayout
                                binding = MovieTabBinding(root, btnCreate, group, recyclerView)
                                return root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some required child is absent from fragment_movie.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Order matters: navigation is cleared and the selection saved while the binding still
        // exists, and the adapter is detached before the binding is nulled.
        viewModel.clearNavigation()
        // The selected index is saved under "CURRENT_MOVIE". It is -1 if nothing was picked.
        sharedViewModel.loadFromBundle(bundleOf("CURRENT_MOVIE" to selectedIndex))
        // Detaching lets the destroyed RecyclerView release the adapter, which outlives it as a
        // fragment field.
        binding!!.tertiary.adapter = null
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // No event is logged if the fragment has no context.
        context?.let { context ->
            AnalyticsTracker.logEvent(context, "movie_view", null)
        }
    }

}
