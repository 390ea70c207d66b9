package app.elsato

import android.os.Bundle
import androidx.navigation.NavDirections
import com.norribex.jaltanor.R

/** Result → home (R.id.action_result_to_main), for a premium user's home button. */
data class ResultToMainAction(val isShowGuide: Boolean) : NavDirections {
    override val actionId: Int get() = R.id.action_result_to_main

    override val arguments: Bundle get() = Bundle().apply { putBoolean("isShowGuide", isShowGuide) }
}
