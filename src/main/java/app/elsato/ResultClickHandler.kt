/*
 * Click callback for the result screen, where mode picks one of four actions. Mode 0 shows
 * progress and runs the home flow. Mode 1 shares the saved file. Mode 2 starts a new project. Any
 * other mode saves the file to device storage. Every path casts the input to View and logs an
 * analytics event from its context.
 */
package app.elsato

import analytics.AnalyticsTracker
import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import animation.SaveMediaFileJob
import animation.run
import app.state.ProgressLoadingData
import com.norribex.jaltanor.ui.fragment.ResultFragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ResultClickHandler(
    private val fragment: ResultFragment,
    private val mode: Int,
) : (Any?) -> Unit {

    override fun invoke(input: Any?) {
        // A non-View input throws ClassCastException before any action or event.
        val view = input as View
        when (mode) {
            0 -> {
                AnalyticsTracker.logEvent(view.context, "make_movie_click_home", null)
                // Progress is set before the coroutine starts, so loading shows at once.
                fragment.resultMovieViewModel.updateProgress(ProgressLoadingData)
                fragment.lifecycleScope.launch {
                    resultFragmentLaunchSuspend(fragment)
                }
            }

            1 -> {
                val activity = fragment.activity
                // An empty path or a detached fragment skips sharing, but the share event is still
                // logged.
                if (
                    fragment.resultViewModel.path.isNotEmpty() &&
                    activity != null
                ) {
                    val videoFile = File(fragment.resultViewModel.path)
                    try {
                        // Only ActivityNotFoundException, raised when no app can take the share,
                        // is caught here.
                        val contentUri = FileProvider.getUriForFile(
                            activity,
                            "com.norribex.draw.animation.fileprovider",
                            videoFile
                        )
                        val shareIntent = Intent(Intent.ACTION_SEND).apply {
                            // The receiving app gets read access to the content URI for this
                            // intent.
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            type = "${FileUtils.mediaType(videoFile)}/*"
                            putExtra(Intent.EXTRA_STREAM, contentUri)
                            // Added, not assigned: assigning would drop the read grant.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        activity.startActivity(shareIntent)
                    } catch (exception: ActivityNotFoundException) {
                        exception.printStackTrace()
                    }
                }
                AnalyticsTracker.logEvent(view.context, "make_movie_click_share", null)
            }

            2 -> {
                // The event is logged right after launching, not after the suspend function
                // finishes.
                fragment.lifecycleScope.launch {
                    resultFragmentDispatchSuspend(fragment)
                }
                AnalyticsTracker.logEvent(view.context, "make_movie_click_new_pj", null)
            }

            else -> {
                // On API 29 and below, writing shared storage needs WRITE_EXTERNAL_STORAGE, so the
                // permission is requested instead of saving directly.
                if (Build.VERSION.SDK_INT <= 29) {
                    fragment.mediaPicker.launch(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                } else {
                    val viewModel = fragment.viewModel
                    // The path is read before the launch, so the IO job uses this value.
                    val filePath = fragment.resultViewModel.path
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        SaveMediaFileJob(
                            viewModel = viewModel,
                            filePath = filePath
                        ).run()
                    }
                }
                AnalyticsTracker.logEvent(view.context, "make_movie_click_download", null)
            }
        }
    }
}
