/*
 * Suspends for the view lifecycle's duration, running MainFragmentLaunchLambda whenever it reaches
 * CREATED and cancelling it when it falls below.
 */
package app.elsato

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import animation.run
import com.norribex.jaltanor.ui.fragment.MainFragment

suspend fun MainFragment.mainLifecycleCoroutine() = viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
    MainFragmentLaunchLambda(this@mainLifecycleCoroutine, null).run()
}
