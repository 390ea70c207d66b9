/*
 * Suspends while collecting the selected-tab flow, storing each emitted index on the main
 * fragment.
 */
package app.elsato

import com.norribex.jaltanor.ui.fragment.MainFragment

internal suspend fun collectMainFragment(fragment: MainFragment) {
    fragment.viewModel
        .selectedTabFlow
        .collect(MainTabObserver(fragment, 1))
}
