package app.elsato

import androidx.lifecycle.viewModelScope
import app.viewmodel.SplashFirstOpenJob
import app.viewmodel.SplashNavHolderViewModel
import app.viewmodel.SplashNegativeCheckJob
import app.viewmodel.SplashRepeatOpenJob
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
        // The check runs on IO; a null result launches no job at all.
        val checked = withContext(Dispatchers.IO, SplashFragmentCheck(fragment, null)) as Boolean?

        if(checked != null) {
            if(checked) {
                val adController = fragment.adController
                val navHolder = fragment.navHolder
                // Without an ad controller the first-open flag is not consulted
                if(adController != null) {
                    val mmkv = adController.preferences().mmkv
                    // A missing store or a missing key counts as a first open.
                    if(mmkv?.getBoolean("IS_FIRST_OPEN", true) ?: true) {
                        // The flag is cleared before the job starts, so later launches take the
                        // repeat-open path.
                        fragment.adController?.preferences()?.mmkv?.putBoolean("IS_FIRST_OPEN", false)
                        val viewModel = navHolder.value as SplashNavHolderViewModel
                        viewModel.viewModelScope.launch(Dispatchers.IO, block = SplashFirstOpenJob(viewModel, null))
                        // Returning here keeps the repeat-open job from also launching.
                        return
                    }
                }
                val viewModel = navHolder.value as SplashNavHolderViewModel
                viewModel.viewModelScope.launch(Dispatchers.IO, block = SplashRepeatOpenJob(viewModel, null))
            } else {
                val viewModel = fragment.navHolder.value as SplashNavHolderViewModel
                // A false check launches only the negative-check job.
                viewModel.viewModelScope.launch(Dispatchers.IO, block = SplashNegativeCheckJob(viewModel, null))
            }
        }
    }
}
