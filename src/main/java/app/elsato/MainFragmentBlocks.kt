package app.elsato

import com.norribex.jaltanor.ui.fragment.MainFragment
import kotlinx.coroutines.CoroutineScope

/*
 * The two blocks that MainFragmentLaunchLambda launches each time the home view is created
 * (MainFragment$onViewCreated$1$1 and $1$2 of the original build).
 */

/** Shows or hides the purchase button by the premium state. */
fun purchaseButtonBlock(fragment: MainFragment): suspend CoroutineScope.() -> Unit = { fragment.mainStateCoroutine(this) }

/** Moves the pager to the tab the home screen last showed. */
fun restoreTabBlock(fragment: MainFragment): suspend CoroutineScope.() -> Unit = { collectMainTabs(fragment) }
