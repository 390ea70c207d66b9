/*
 * Runs loadCreatedCoroutine while the view lifecycle is at least CREATED, cancelling it below
 * that.
 */
package app.taltaza

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun createdLaunch(receiver: MakeVideoDialog) {
    receiver.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
        loadCreatedCoroutine(receiver)
    }
}
