/*
 * Rebuilds the background screen's arguments from a bundle: the background, null if absent, and
 * the path, empty if absent.
 */
package app.elsato

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.norribex.jaltanor.data.model.Background

/** Arguments of the background screen, as ActionProjectToBackground writes them. */
data class BackgroundFragmentArgs(val background: Background?, val path: String = "") : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BackgroundFragmentArgs {
            // Set first so the Background parcelable can be unparcelled with this app's classes.
            bundle.classLoader = BackgroundFragmentArgs::class.java.classLoader
            return BackgroundFragmentArgs(
                BundleCompat.getParcelable(bundle, "background", Background::class.java),
                bundle.getString("path") ?: ""
            )
        }
    }
}
