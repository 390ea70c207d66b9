package app.fragment.strict

import java.util.LinkedHashMap

/**
 * Holds the strict-mode flags; allowed violations are never filled from the constructor argument.
 */
class Policy(
    @JvmField
    val flags: Set<*>,
    allowedViolations: Map<*, *>
) {
    // Starts out empty; the entries of the given map are not copied.
    @JvmField
    val allowedViolations: LinkedHashMap<Any?, Any?> = LinkedHashMap()

    companion object {
        // Shared instance with no flags and no allowed violations.
        @JvmField
        val DEFAULT = Policy(emptySet<Any?>(), emptyMap<Any?, Any?>())
    }
}
