/*
 * On the IO dispatcher, resets the result progress to ProgressIdle and then branches on the ad
 * manager. A VIP user gets SetFalseFlagCoroutine run in the view model's scope. Anyone else is
 * navigated with ActionToPurchase naming ProjectFragment and ResultFragment.
 */
package app.elsato

import com.norribex.jaltanor.ui.fragment.ResultFragment
import animation.SetFalseFlagCoroutine
import animation.run
import app.setup.ActionToPurchase
import app.state.ProgressIdle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun resultFragmentDispatchSuspend(fragment: ResultFragment) {
    withContext(Dispatchers.IO) {
        fragment.resultMovieViewModel.updateProgress(ProgressIdle)
        val adController = fragment.adManager
        // A null adManager counts as not VIP and leads to the purchase navigation.
        if (adController != null && adController.isVip()) {
            val viewModel = fragment.viewModel
            // Launched in viewModelScope rather than this block, so withContext returns without
            // waiting for it.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                SetFalseFlagCoroutine(viewModel, null).run()
            }
        } else {
            fragment.viewModel.navigate(ActionToPurchase("ProjectFragment", "ResultFragment"))
        }
    }
}
