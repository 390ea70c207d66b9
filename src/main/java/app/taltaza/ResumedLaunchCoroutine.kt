/*
 * Calls showBannerAd each time the dialog's own lifecycle, not its view's, reaches RESUMED.
 */
package app.taltaza

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun resumedLaunch(receiver: MakeVideoDialog) {
    receiver.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        showBannerAd(receiver)
    }
}
