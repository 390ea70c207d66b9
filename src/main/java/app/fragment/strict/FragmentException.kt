/*
 * Base unchecked exception carrying the Fragment that a violation concerns.
 */
package app.fragment.strict

import androidx.fragment.app.Fragment

abstract class FragmentException(
    @JvmField
    val fragment: Fragment,
    message: String?
) : RuntimeException(message)
