/*
 * On click, calls PurchaseFragment.highlightPlan with the binding and fragment given at
 * construction, passing true when kind is 0 and false for every other kind.
 */
package app.elsato

import android.view.View
import com.norribex.jaltanor.ui.fragment.PurchaseFragment
import databinding.ComponentContainer

class PurchaseClickListener(
    val binding: ComponentContainer,
    val fragment: PurchaseFragment,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> PurchaseFragment.highlightPlan(binding, fragment, true)
            else -> PurchaseFragment.highlightPlan(binding, fragment, false)
        }
    }
}
