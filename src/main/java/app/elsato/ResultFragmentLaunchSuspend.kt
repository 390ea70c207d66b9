/*
 * On the IO dispatcher, resets the result progress to ProgressIdle, then picks a navigation. VIP
 * users go through ResultToMainAction(false). Everyone else, including when adManager is null,
 * goes through ActionToPurchase naming MainFragment and ResultFragment.
 */
package app.elsato

import com.norribex.jaltanor.ui.fragment.ResultFragment
import app.setup.ActionToPurchase
import app.state.ProgressIdle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun resultFragmentLaunchSuspend(fragment: ResultFragment) {
    withContext(Dispatchers.IO) {
        fragment.resultMovieViewModel.updateProgress(ProgressIdle)
        val adController = fragment.adManager
        if (adController != null && adController.isVip()) {
            fragment.viewModel.navigate(ResultToMainAction(false))
        } else {
            fragment.viewModel.navigate(ActionToPurchase("MainFragment", "ResultFragment"))
        }
    }
}
