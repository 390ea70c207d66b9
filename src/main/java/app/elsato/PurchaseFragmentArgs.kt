/*
 * Holds the purchase screen's navigation arguments and rebuilds them from a Bundle, throwing
 * IllegalArgumentException when either key is absent.
 */
package app.elsato

import android.os.Bundle
import androidx.navigation.NavArgs

data class PurchaseFragmentArgs(
    val desScreenName: String?,
    val fromScreenName: String
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): PurchaseFragmentArgs {

            // The class loader is set before any read so that values stored in the bundle resolve
            // against this app's classes.
            bundle.setClassLoader(PurchaseFragmentArgs::class.java.getClassLoader())

            val desScreenName: String?
            desScreenName = if (bundle.containsKey("desScreenName")) {
                bundle.getString("desScreenName")
            } else {
                throw IllegalArgumentException("Required argument \"desScreenName\" is missing and does not have an android:defaultValue")
            }

            val fromScreenName: String
            // A present key holding null is rejected here. For desScreenName, a stored null passes
            // through as null.
            if (bundle.containsKey("fromScreenName")) {
                fromScreenName = bundle.getString("fromScreenName")
                    ?: throw IllegalArgumentException("Argument \"fromScreenName\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"fromScreenName\" is missing and does not have an android:defaultValue")
            }

            return PurchaseFragmentArgs(desScreenName, fromScreenName)
        }
    }
}
