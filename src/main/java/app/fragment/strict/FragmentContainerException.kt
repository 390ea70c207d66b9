/*
 * Fragment exception recording the possibly null container that a <fragment> tag targeted, naming
 * both in its message.
 */
package app.fragment.strict

import android.view.ViewGroup
import androidx.fragment.app.Fragment

class FragmentContainerException(
    fragment: Fragment,
    @JvmField
    val container: ViewGroup?
) : FragmentException(
    fragment,
    "Attempting to use <fragment> tag to add fragment $fragment to container $container"
)
