package admanager

import adloading.ComponentContainer
import androidx.fragment.app.FragmentActivity

/**
 * The interstitial of one network that AdShower picks for a unit.
 */
abstract class BaseAdManager(val adUnit: String?) {
    abstract fun show(activity: FragmentActivity, container: ComponentContainer)
}
