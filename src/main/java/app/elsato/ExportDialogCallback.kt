/*
 * Takes the export dialog's project name, frame rate and format label, and compares the label with
 * the gif and mp4 string resources. On a match it starts the corresponding export job on the view
 * model's IO scope with the captured frames. A label matching neither starts nothing. onDone is
 * invoked in every case right after launching, so the dialog finishes before any export completes.
 */
package app.elsato

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import animation.ExportGifJob
import animation.ExportVideoTask
import animation.run
import com.norribex.jaltanor.R
import app.taltaza.MakeVideoDialog
import com.norribex.jaltanor.ui.fragment.ElsaToFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles export dialog confirmation for GIF and video formats.
 */
class ExportDialogCallback(
    private val binding: MakeVideoDialog,
    private val fragment: ElsaToFragment,
    private val bitmapList: List<Bitmap>,
) : Function3<String, Int, String, Unit> {

    override fun invoke(projectName: String, fps: Int, format: String) {
        when (format) {
            // The format is matched against resolved resource strings, so it must equal the same
            // text the dialog offers.
            binding.getString(R.string.gif) -> {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    ExportGifJob(
                        exporter = viewModel,
                        title = projectName,
                        frameRate = fps,
                        frames = bitmapList
                    ).run()
                }
            }

            binding.getString(R.string.mp4) -> {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    ExportVideoTask(
                        viewModel,
                        projectName,
                        bitmapList,
                        null
                    ).run()
                }
            }
        }
        binding.onDone.invoke()
    }
}
