package databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of the paywall's plan cards (the layoutCard part of R.layout.fragment_purchase). */
class ComponentContainer(
    private val rootView: ConstraintLayout,
    val layoutWeekly: ConstraintLayout,
    val layoutMonthly: ConstraintLayout,
    val tvTrialWeekPrice: TextView,
    val tvWeekPrice: TextView,
    val tvYearPrice: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
