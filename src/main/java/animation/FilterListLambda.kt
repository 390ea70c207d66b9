/*
 * Replaces the editor's selected templates with a new list, resets the editor, and then rebuilds
 * the filtered selection.
 */
package animation

import androidx.lifecycle.viewModelScope
import com.norribex.jaltanor.data.model.TemplateFrame
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FilterListLambda(
    private val viewModel: EditorViewModel,
    private val filterList: MutableList<TemplateFrame>
) {
    suspend fun run() {

        viewModel.selectedItems.clear()
        viewModel.selectedItems.addAll(filterList)
        // The filter is read first; reset() cancels scope and clears pendingItems and history but
        // leaves filter and selectedItems as they are.
        val filterType = viewModel.filter

        viewModel.reset()

        viewModel.viewModelScope.launch(Dispatchers.Default) {
            FilterFramesJob(viewModel, filterType).run()
        }
    }
}
