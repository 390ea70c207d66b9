package app.elsato

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.norribex.jaltanor.ui.fragment.FrameFragment

suspend fun FrameLifecycleCoroutine(fragment: FrameFragment) {
        // Reruns FrameUpdateCoroutine each time the view reaches CREATED and cancels it on
        // destroy.
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
            FrameUpdateCoroutine(fragment)
        }
    }
