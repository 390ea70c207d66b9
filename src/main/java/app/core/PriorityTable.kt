/*
 * Ranks visibilities: both private kinds 0, internal and protected 1, public 2.
 */
package app.core

object PriorityTable {
    val priorities: Map<Any, Int> = buildMap<Any, Int> {
        put(PrivateToThisVisibility, 0)
        put(PrivateVisibility, 0)
        put(InternalVisibility, 1)
        put(ProtectedVisibility, 1)
        put(PublicVisibility, 2)
    }
}
