package app.elsato

import android.widget.CompoundButton
import com.norribex.jaltanor.ui.fragment.PurchaseFragment
import widgets.PurchaseSwitchBinding

/** The paywall's trial switch: each change re-highlights the plan and picks its product. */
class PurchaseCheckListener(
    val binding: PurchaseSwitchBinding,
    val fragment: PurchaseFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        PurchaseFragment.highlightPlan2(binding, fragment, isChecked)
    }
}
