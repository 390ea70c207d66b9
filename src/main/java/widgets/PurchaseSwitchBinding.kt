/*
 * Holds the views of the trial-switch layout, each handed in by whoever inflates it, and gives the
 * ConstraintLayout around them as the root that ViewBinding requires.
 */
package widgets

import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of the paywall's trial switch (the layoutSwitch part of R.layout.fragment_purchase). */
class PurchaseSwitchBinding(
    private val rootView: ConstraintLayout,
    val switchTrial: SwitchCompat,
    val tvAskEnableTrial1: TextView,
    val tvAskEnableTrial2: TextView,
    val tvTrialEnable: TextView,
    val tvTrialPrice: TextView,
    val tvTrialWeekPrice: TextView,
    val tvTrialYearPrice: TextView
) : ViewBinding {
    /**
     * Returns the constructor's rootView, typed as ConstraintLayout so callers need no cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
