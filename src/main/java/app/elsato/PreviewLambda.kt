/*
 * Bundles three preview-screen actions behind one no-argument function chosen by caseIndex; only
 * case 0 returns something other than Unit.
 */
package app.elsato

import android.widget.TextView
import androidx.lifecycle.viewModelScope
import app.viewmodel.PreviewViewModel
import app.viewmodel.PreviewViewModelTask
import com.norribex.jaltanor.ui.fragment.PreviewFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PreviewLambda(val fragment: PreviewFragment, val caseIndex: Int) : () -> Any {

    override fun invoke(): Any {
        when(caseIndex){
            0 -> {
                return OnboardingPageCallback(fragment)
            }
            1 -> {
                (fragment.binding!!.nextButton as TextView).isEnabled = true
            }
            else -> {
                // Any index other than 0 or 1 lands here, launching PreviewViewModelTask on the IO
                // dispatcher within the preview view model's own scope rather than the fragment's.
                val previewViewModel = fragment.previewViewModel.value as PreviewViewModel
                previewViewModel.viewModelScope.launch(Dispatchers.IO, block = PreviewViewModelTask(previewViewModel, null))
            }
        }
        return Unit
    }
}
