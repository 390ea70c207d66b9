/*
 * Suspends while collecting the settings progress flow, moving the main pager to any tab named in
 * the emitted bundles.
 */
package app.elsato

import com.norribex.jaltanor.ui.fragment.MainFragment

internal suspend fun collectMainTabs(fragment: MainFragment) {

    fragment.settingsViewModel.progressStateFlow.collect(
        MainTabObserver(fragment, 0)
    )
}
