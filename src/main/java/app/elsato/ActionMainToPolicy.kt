/*
 * Navigation directions for the main-to-policy action. They carry one topic string, stored as
 * "topic" in a fresh bundle.
 */
package app.elsato

import android.os.Bundle
import androidx.navigation.NavDirections
import com.norribex.jaltanor.R

data class ActionMainToPolicy(
    val topic: String
) : NavDirections {
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("topic", this.topic)
        return result
    }

    override val actionId: Int get() {
        return R.id.action_main_to_policy
    }
}
