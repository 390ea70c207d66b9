/*
 * Describes one navigation action to the result destination: the action id comes from
 * R.id.action_elsaTo_to_result, and the arguments carry name, path and a dialog flag that is
 * always true. Equality and hashing cover all three values.
 */
package app.elsato

import android.os.Bundle
import androidx.navigation.NavDirections
import com.norribex.jaltanor.R

class ActionElsaToToResult(
    val name: String,
    private val path: String
) : NavDirections {

    private val isShowDialog = true

    override val arguments: Bundle
        get() {
        // A new Bundle is built on every read, so a caller can change it without affecting this
        // object.
        val result = Bundle()
        result.putString("name", this.name)
        result.putString("path", this.path)
        result.putBoolean("isShowDialog", this.isShowDialog)
        return result
    }

    override val actionId: Int
        get() {
        return R.id.action_elsaTo_to_result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionElsaToToResult) return false
        if (name != other.name) return false
        if (path != other.path) return false
        if (isShowDialog != other.isShowDialog) return false
        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + isShowDialog.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionElsaToToResult(name=$name, path=$path, isShowDialog=$isShowDialog)"
    }
}
