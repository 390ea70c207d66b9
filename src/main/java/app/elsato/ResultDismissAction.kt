/*
 * Dismiss callback for the result screen's dialogs. Mode 0 closes and clears the loading dialog.
 * Other modes advance selectedIndex, preload that page on the IO scope, and close the success
 * dialog.
 */
package app.elsato

import androidx.lifecycle.viewModelScope
import animation.PreloadRepositoryJob
import com.norribex.jaltanor.ui.fragment.ResultFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ResultDismissAction(
    private val fragment: ResultFragment,
    private val mode: Int,
) : () -> Unit {

    override fun invoke() {
        when (mode) {
            0 -> {
                fragment.loadingDialog?.dismiss()
                // Clearing the reference makes a repeated call a no-op.
                fragment.loadingDialog = null
            }

            else -> {
                val viewModel = fragment.viewModel
                // The index is incremented first and copied, so 2 becomes 3 and page 3 is
                // preloaded even if selectedIndex changes again before the job runs.
                fragment.selectedIndex++
                val index = fragment.selectedIndex
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    PreloadRepositoryJob(
                        viewModel = viewModel,
                        pageIndex = index
                    ).run()
                }
                fragment.successDialog?.dismiss()
                fragment.successDialog = null
            }
        }
    }
}
