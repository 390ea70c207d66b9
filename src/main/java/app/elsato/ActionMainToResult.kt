/*
 * Navigation directions for the main-to-result action. Each read of arguments builds a new bundle
 * holding name, path and isShowDialog under keys spelled like the properties.
 */
package app.elsato

import android.os.Bundle
import androidx.navigation.NavDirections
import com.norribex.jaltanor.R

data class ActionMainToResult(
    val name: String,
    val path: String,
    val isShowDialog: Boolean
) : NavDirections {
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("name", this.name)
        result.putString("path", this.path)
        result.putBoolean("isShowDialog", this.isShowDialog)
        return result
    }

    override val actionId: Int get() {
        return R.id.action_main_to_result
    }
}
