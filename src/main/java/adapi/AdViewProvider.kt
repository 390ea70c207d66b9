package adapi

import android.view.View
import androidx.fragment.app.FragmentActivity

/** Builds and loads an AppLovin MAX banner view; null when it has no unit. */
interface AdViewProvider {
    fun createView(context: FragmentActivity, listener: AdListener?, size: String?): View?
}
