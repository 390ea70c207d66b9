/*
 * After a half-second pause, runs the splash check off the main thread and, based on its result,
 * launches one of three tasks on IO in the navigation view model's scope. A null result launches
 * nothing.
 */
package app.elsato

import androidx.lifecycle.viewModelScope
import animation.ApplyDefaultOptionsTask
import animation.ConfigLoadTask
import animation.NavigateToPreviewEvent
import animation.run
import com.norribex.jaltanor.ui.fragment.SplashFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

class SplashFragmentLaunchCoroutine(val fragment: SplashFragment, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(500L)
        val checked = withContext(Dispatchers.IO) { SplashFragmentCheck(fragment, null).run() } as Boolean?

        if(checked != null) {
            if(checked) {
                val adController = fragment.adManager
                val navHolder = fragment.navHolder
                // Without an ad controller the first-open flag is not consulted
                if(adController != null) {
                    val mmkv = adController.getPreferences().mmkv
                    // A missing store and an unset flag both count as a first open; in that case
                    // the flag is cleared and default options are applied.
                    if(mmkv?.getBoolean("IS_FIRST_OPEN", true) ?: true) {
                        fragment.adManager?.getPreferences()?.mmkv?.putBoolean("IS_FIRST_OPEN", false)
                        val viewModel = navHolder.value
                        viewModel.viewModelScope.launch(Dispatchers.IO) { ApplyDefaultOptionsTask(viewModel, null).run() }
                        // Returning here keeps ConfigLoadTask from also being launched on a first
                        // open.
                        return
                    }
                }
                val viewModel = navHolder.value
                viewModel.viewModelScope.launch(Dispatchers.IO) { ConfigLoadTask(viewModel, null).run() }
            } else {
                val viewModel = fragment.navHolder.value
                // A false check skips both the ad controller and the first-open flag and goes
                // straight to the preview navigation task.
                viewModel.viewModelScope.launch(Dispatchers.IO) { NavigateToPreviewEvent(viewModel).run() }
            }
        }
    }
}
