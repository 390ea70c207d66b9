/*
 * Holds frame drawables and an animation state for playback, and starts background jobs on Default
 * that rebuild the animation at a chosen frame rate.
 */
package animation

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import androidx.lifecycle.viewModelScope
import app.ads.ui.NavigationViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class FlowViewModel(
    val context: Context
) : NavigationViewModel() {
    val items = mutableListOf<Drawable>()

    /**
     * Null until an animation is built; screens observe it through stateFlow.
     */
    private val state = MutableStateFlow<AnimationDrawable?>(null)
    val stateFlow = state

    /** The frames play again at [framesPerSecond] (the rate picked on the frame-rate screen). */
    fun updateFrameForView(framesPerSecond: Int) {
        viewModelScope.launch(Dispatchers.Default) { BuildAnimationJob(this@FlowViewModel, framesPerSecond, null).run() }
    }

    override fun clearNavigation() {
        // The base clear runs synchronously first, and ReportFailureJob is launched only after it.
        super.clearNavigation()
        viewModelScope.launch(Dispatchers.Default) { ReportFailureJob(this@FlowViewModel, null).run() }
    }
}
