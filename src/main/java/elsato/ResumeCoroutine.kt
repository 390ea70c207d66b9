/*
 * Runs as a coroutine body. It does nothing once the fragment has lost its binding or its context,
 * and it skips the load when no ad manager is set.
 */
package elsato

import com.norribex.jaltanor.ui.fragment.ElsaToFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * On resume, loads the editor's native ad under the drawing tools.
 */
class ResumeCoroutine(private val fragment: ElsaToFragment, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val binding = fragment.binding ?: return
        val context = fragment.context ?: return
        fragment.adManager?.loadNativeAd(context, binding.nativeDraw, "native_draw", fragment.drawTag)
    }
}
