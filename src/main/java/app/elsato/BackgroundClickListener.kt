package app.elsato

import android.view.View
import com.norribex.jaltanor.ui.fragment.BackgroundFragment

/**
 * The background screen's buttons: kind 0 goes back, kind 1 (Apply) downloads the chosen
 * background for the project screen and goes back to it.
 */
class BackgroundClickListener(private val fragment: BackgroundFragment, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        if (kind == 1) {
            fragment.adViewModel.applyBackground(fragment.background, fragment.selectedKey)
        }
        fragment.navController?.popBackStack()
    }
}
