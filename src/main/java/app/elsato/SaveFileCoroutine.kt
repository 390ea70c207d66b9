/*
 * After a half-second pause, ends the home progress state. It then treats the result as a
 * FileSuccess and launches SendFileEvent with the file's name and absolute path on the view
 * model's scope, using the default dispatcher.
 */
package app.elsato

import androidx.lifecycle.viewModelScope
import animation.SendFileEvent
import app.state.FileSuccess
import app.state.ProgressIdle
import com.norribex.jaltanor.data.reponse.FileResult
import com.norribex.jaltanor.ui.fragment.ElsaToFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun ElsaToFragment.saveFile(state: FileResult) {
    delay(500)
    this.homeViewModel.updateProgress(ProgressIdle)
    val viewModel = this.viewModel
    val success = state as FileSuccess
    val fileName = success.name
    val filePath = success.file.absolutePath
    viewModel.viewModelScope.launch(Dispatchers.Default) { SendFileEvent(viewModel, fileName, filePath).run() }
}
