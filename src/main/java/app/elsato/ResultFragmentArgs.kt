/*
 * Holds the navigation arguments for the result screen and rebuilds them from a Bundle. Any key
 * missing from the bundle takes the same default as the constructor: an empty name, an empty path
 * and isShowDialog set to true.
 */
package app.elsato

import android.os.Bundle
import androidx.navigation.NavArgs

data class ResultFragmentArgs(val name: String = "", val path: String = "", val isShowDialog: Boolean = true) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ResultFragmentArgs {
            var name : String
            // The bundle gets this class's loader before any value is read, so stored values are
            // unmarshalled with the app's classes.
            bundle.classLoader = ResultFragmentArgs::class.java.classLoader
            // A present key that holds null throws instead of defaulting; only an absent key
            // yields the empty string.
            if (bundle.containsKey("name")) {
                name = bundle.getString("name")
                    ?: throw IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.")
            } else {
                name = ""
            }
            var path : String
            if (bundle.containsKey("path")) {
                path = bundle.getString("path")
                    ?: throw IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value.")
            } else {
                path = ""
            }
            var isShowDialog : Boolean
            // getBoolean returns false for a missing key, so without this check an absent flag
            // would become false rather than true.
            if (bundle.containsKey("isShowDialog"))
                isShowDialog = bundle.getBoolean("isShowDialog")
            else
                isShowDialog = true

            return ResultFragmentArgs(name, path, isShowDialog)
        }
    }
}
