package app.elsato

import G8.C_2
import com.norribex.jaltanor.ui.fragment.FrameFragment

suspend fun FrameUpdateCoroutine(fragment: FrameFragment) {
    // Suspends while the state flow is being collected; cancelling the caller stops collection.
    fragment.viewModel.state.collect(
        C_2(fragment, 5)
    )
}
