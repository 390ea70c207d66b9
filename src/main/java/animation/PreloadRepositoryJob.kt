/*
 * Asks the view model's repository to execute for the given page index.
 */
package animation

internal class PreloadRepositoryJob(
    private val viewModel: TemplateViewModel,
    private val pageIndex: Int) {

    suspend fun run() {
        viewModel.repository.execute(pageIndex)
    }
}
