/*
 * Sends an ActionElsaToToResult navigation carrying the given name and path through the editor
 * view model.
 */
package animation

import app.elsato.ActionElsaToToResult

class SendFileEvent(
    private val viewModel: EditorViewModel2,
    private val name: String,
    private val path: String
) {
    suspend fun run() {
        viewModel.navigate(ActionElsaToToResult(name, path))
    }
}
