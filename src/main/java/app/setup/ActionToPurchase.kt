/*
 * Navigation action to the purchase screen that passes the destination and origin screen names as
 * bundle strings; a null destination name is stored as null.
 */
package app.setup

import android.os.Bundle
import androidx.navigation.NavDirections
import com.norribex.jaltanor.R

data class ActionToPurchase(val desScreenName: String?, val fromScreenName: String) : NavDirections {
    override val actionId: Int get() = R.id.action_to_purchase

    override val arguments: Bundle get() {
        val bundle = Bundle()
        bundle.putString("desScreenName", desScreenName)
        bundle.putString("fromScreenName", fromScreenName)
        return bundle
    }
}
