package bindings

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/*
 * View bindings that the shrinker merged into app.core.MultiTypeHolder (its view kinds; the slots
 * are filled in the order each caller passes the views). That merged class cannot build on its
 * own: its other kinds are Glide, WorkManager and OkHttp internals.
 */

/** Kind 9: an onboarding card (item_onboarding); [primary] is the root. */
class CardBinding(val primary: ConstraintLayout, val secondary: ImageView, val tertiary: TextView, val kind: Int) : ViewBinding {
    override fun getRoot(): View = primary
}

/** Kind 7: the policy and terms page (fragment_policyandterms). */
class PolicyBinding(
    private val rootView: ConstraintLayout,
    val imgBack: AppCompatImageView,
    val tfKullanimkosulveleharetikrehber: AppCompatTextView,
    val toolBarTitle: AppCompatTextView,
    val kind: Int,
) : ViewBinding {
    override fun getRoot(): View = rootView
}

/** Kind 5: the tutorial dialog (tutorial_layout). */
class TutorialBinding(
    private val rootView: ConstraintLayout,
    val tvBody: View,
    val tvReady: View,
    val tvSkip: View,
    val kind: Int,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
