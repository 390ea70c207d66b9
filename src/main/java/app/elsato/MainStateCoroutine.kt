/*
 * Runs MainFragmentCheck on the IO dispatcher and reads its result as a nullable purchase flag.
 * Only a non-null flag updates the purchase button, on the main thread through the given scope. A
 * non-Boolean result throws ClassCastException.
 */
package app.elsato

import animation.run
import com.norribex.jaltanor.ui.fragment.MainFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun MainFragment.mainStateCoroutine(scope: CoroutineScope) {
    val purchased = withContext(Dispatchers.IO) {
        MainFragmentCheck(this@mainStateCoroutine, null).run() as Boolean?
    }
    purchased?.let { value ->
        scope.launch(Dispatchers.Main) {
            purchaseButtonCoroutine(value)
        }
    }
}
