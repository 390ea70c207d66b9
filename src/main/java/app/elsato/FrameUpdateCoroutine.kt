package app.elsato

import androidx.appcompat.widget.AppCompatImageView
import app.state.ProgressIdle
import com.norribex.jaltanor.ui.fragment.FrameFragment

suspend fun FrameUpdateCoroutine(fragment: FrameFragment) {
    // Suspends while the state flow is being collected; cancelling the caller stops collection.
    fragment.viewModel.stateFlow.collect { animation ->
        // The loaded frames play in the preview, and the loading state ends.
        (fragment.binding?.imgFrame as AppCompatImageView?)?.setImageDrawable(animation)
        animation?.start()
        if (animation != null) fragment.adViewModel.updateProgress(ProgressIdle)
    }
}
