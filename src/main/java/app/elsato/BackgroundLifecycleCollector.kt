package app.elsato

import app.state.ProgressIdle
import com.norribex.jaltanor.ui.fragment.BackgroundFragment

/**
 * Lists what the background server has (the three categories the view model fetched) and marks
 * the path chosen before; the loading overlay goes once the list has come.
 */
class BackgroundLifecycleCollector(private val fragment: BackgroundFragment) {
    suspend fun run() {
        fragment.viewModel.statusFlowOut.collect { backgrounds ->
            fragment.adapter.selectedPath = fragment.args.path
            fragment.adapter.items.clear()
            fragment.adapter.items.addAll(backgrounds)
            fragment.adapter.notifyDataSetChanged()
            if (backgrounds.isNotEmpty()) fragment.adViewModel.updateProgress(ProgressIdle)
        }
    }
}
