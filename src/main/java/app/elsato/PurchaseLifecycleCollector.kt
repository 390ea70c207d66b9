/*
 * Replays the purchase video each time the fragment's view reaches STARTED; the call suspends
 * until that lifecycle is destroyed.
 */
package app.elsato

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.norribex.jaltanor.ui.fragment.PurchaseFragment

internal suspend fun collectPurchaseLifecycle(fragment: PurchaseFragment) {

    fragment.getViewLifecycleOwner().repeatOnLifecycle(
        Lifecycle.State.STARTED
    ) {

        playPurchaseVideo(fragment)
    }
}
