/*
 * Narrows owner.selectedItems by the chosen FilterType and publishes the result to
 * owner.selectionState. The page number and items-per-page pair stored for that filter in
 * owner.lazyPool goes with it. Each match is copied with its animation cleared, and owner.filter
 * is set first.
 */
package animation

import filter.FilterType
import kotlin.Pair

class FilterFramesJob(
    private val owner: EditorViewModel,
    private val filter: FilterType
) {
    suspend fun run() {
        owner.filter = filter
        // The first entry shows everything, entries 2 to 4 match by level, all others by category
        val realTemplates = when (filter.ordinal) {
            0 -> owner.selectedItems

            2, 3, 4 -> owner.selectedItems.filter {
                it.level.equals(filter.name, true)
            }

            else -> owner.selectedItems.filter {
                it.category.equals(filter.name, true)
            }
        }
        // A filter with no entry in lazyPool gets page 0 and 0 items per page.
        val (pageNumber, itemsPerPage) = owner.lazyPool.value[filter] ?: Pair(0, 0)
        val selectionItems = realTemplates.map { it.copy().also { it.animation = null } }

        owner.selectionState.value = Pair(selectionItems, Pair(pageNumber, itemsPerPage))
    }
}
