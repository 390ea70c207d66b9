package app.elsato

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.norribex.jaltanor.ui.fragment.ProjectFragment

/** Repeats the launch block each time the view lifecycle reaches CREATED. */
suspend fun ProjectFragment.ProjectLifecycleCollector() {
    // Runs the block while the view lifecycle is at least CREATED, cancels it on destroy, and
    // suspends until then.
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
        ProjectFragmentLaunchLambda(this@ProjectLifecycleCollector, null).invoke(this, null)
    }
}
