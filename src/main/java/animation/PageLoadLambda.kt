/*
 * Calls PreloadPagesFunction(index) inside the coroutine context that AppUtils.getDataStore2
 * returns for the repository's appContext.
 */
package animation

import app.ui.AppUtils
import kotlinx.coroutines.withContext

class PageLoadLambda(
    private val viewModel: HomeViewModel,
    private val index: Int
) {
    suspend fun run() {
        val result = viewModel.repository

        withContext(AppUtils.getDataStore2(result.appContext)) {
            PreloadPagesFunction(index)
        }
    }
}
