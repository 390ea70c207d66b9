/*
 * Handles values from two result-screen flows, with the kind fixed at construction deciding how
 * each value is read. Kind 0 expects an integer count: it stores the count and, on multiples of
 * 50, shows the rating dialog and sets its listeners. Any other kind expects a download state and
 * drives the progress display, the save dialog or an error message from it. A value of the wrong
 * type for the kind fails its cast.
 */
package app.elsato

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.taltaza.SaveOrDeleteDialogFragment
import app.ui.AppUtils
import message.ShowMessageTask
import app.state.DownloadError
import app.state.DownloadIdle
import app.state.DownloadLoading
import app.state.DownloadSuccess
import app.state.ProgressHandlerData
import app.state.ProgressIdle
import com.norribex.jaltanor.data.reponse.DownloadState
import com.norribex.jaltanor.ui.fragment.ResultFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ResultStateCollector(private val fragment: ResultFragment, private val kind: Int) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val count = value as Int
                fragment.selectedIndex = count
                Log.d("ResultFragment", "observeIsShowRate: $count")
                // The rating dialog is offered on every 50th count
                if (count % 50 == 0) {
                    // The dialog is added only when it exists and is not showing. Adding it also
                    // increments selectedIndex, so a count of 50 passes 51 to the use case on the
                    // IO dispatcher.
                    val manager = fragment.loadingDialog?.takeUnless { it.isShowing }
                    manager?.let { dialog ->
                        fragment.childFragmentManager.beginTransaction()
                            .add(dialog, "RattingDialog")
                            .commitAllowingStateLoss()
                        val fm = fragment.viewModel
                        val idx = ++fragment.selectedIndex
                        fm.viewModelScope.launch(Dispatchers.IO) {
                            fm.getRattingUseCase(idx)
                        }
                    }
                    // The listeners are set on every multiple of 50, whether or not the dialog was
                    // just added.
                    val dialog = fragment.loadingDialog
                    dialog?.apply {
                        // Both branches first save the rating status as true. A rating of 2 or
                        // less then goes to the fragment's low-rating handler; 3 and above opens
                        // the store.
                        onSubmitListener = { _, rating ->
                            fragment.viewModel.saveRatingStatus(true)
                            // A low rating (the one that opens the comment box) goes on as a
                            // feedback request, a higher one to the store page.
                            if (rating <= 2) fragment.onRateLowListener(true)
                            else with(AppUtils) { fragment.requireContext().openPlayStore() }
                        }
                        // The dialog's own low-rating hook does nothing beyond dismissing it.
                        onRateLowListener = {
                            fragment.loadingDialog?.dismiss()
                        }
                    }
                }
            }
            else -> {
                when (val state = value as DownloadState) {
                    // Loading turns the progress display on. Success and error set it back to idle
                    // before their own handling, and idle changes nothing.
                    DownloadLoading -> {
                        fragment.resultMovieViewModel.updateProgress(ProgressHandlerData)
                    }
                    is DownloadSuccess -> {
                        fragment.resultMovieViewModel.updateProgress(ProgressIdle)
                        // Each success builds a new save dialog with type SAVE and IS_SHOW_AGAIN
                        // false. It is committed with state loss allowed, so a commit after state
                        // is saved does not throw.
                        val dialog = SaveOrDeleteDialogFragment().apply {
                            arguments =
                                bundleOf(
                                    "TYPE" to "SAVE",
                                    "IS_SHOW_AGAIN" to false
                                )
                        }
                        if (!dialog.isShowing)
                            fragment.childFragmentManager.beginTransaction()
                                .add(dialog, "NotifyDialog")
                                .commitAllowingStateLoss()
                    }
                    is DownloadError -> {
                        fragment.resultMovieViewModel.updateProgress(ProgressIdle)
                        val activity = fragment.activity
                        val root = fragment.binding!!.root
                        val message = state.message
                        // The message appears 200 ms later on the main thread. The root view,
                        // activity and message text are read before the delay starts.
                        Handler(Looper.getMainLooper()).postDelayed({
                            ShowMessageTask(root, message, activity, 2).run()
                        }, 200L)
                    }
                    DownloadIdle -> { }
                }
            }
        }
    }
}
