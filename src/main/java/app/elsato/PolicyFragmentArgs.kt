/*
 * Navigation arguments for a policy screen, carrying one required non-null `topic` string.
 */
package app.elsato

import android.os.Bundle
import androidx.navigation.NavArgs

data class PolicyFragmentArgs(
    val topic: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PolicyFragmentArgs {
            // Sets the class loader before any lookup so values in the bundle are read with this
            // class's loader.
            bundle.classLoader = PolicyFragmentArgs::class.java.classLoader
            // Two failures are separated: an absent key gives the first exception, and a key
            // mapped to null gives the second.
            if (!bundle.containsKey("topic")) {
                throw IllegalArgumentException("Required argument \"topic\" is missing and does not have an android:defaultValue")
            }
            return PolicyFragmentArgs(
                bundle.getString("topic")
                    ?: throw IllegalArgumentException("Argument \"topic\" is marked as non-null but was passed a null value.")
            )
        }
    }
}
