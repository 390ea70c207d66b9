package filter

import android.os.Bundle
import androidx.navigation.NavDirections
import com.norribex.jaltanor.R

/** The splash's first-open route: onboarding, with no arguments. */
class FilterOptions : NavDirections {
    override val actionId: Int get() = R.id.action_splash_to_preview
    override val arguments: Bundle get() = Bundle()
}
