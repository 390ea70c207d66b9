package app.elsato

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun TemplateFragment.collectViewLifecycle() {
    // Restarts collection each time the view reaches CREATED and cancels it below that state.
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
        collectViewCreated(this@collectViewLifecycle)
    }
}
