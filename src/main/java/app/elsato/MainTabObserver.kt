package app.elsato

import android.os.Bundle
import com.norribex.jaltanor.ui.fragment.MainFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Mode 0 moves the pager to the tab stored in each received bundle;
 * any other mode stores the received tab index on the fragment.
 */
class MainTabObserver(
    private val fragment: MainFragment,
    private val mode: Int
) : FlowCollector<Any?> {

    /**
     * Mode 0 expects a list of bundles, and any other mode expects a Number; the wrong type throws
     * ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {

                val messages = value as List<*>

                for (rawMessage in messages) {

                    val message = rawMessage as Bundle
                    val binding = fragment.binding!!

                    // Bundles without CURRENT_TAB are skipped; when several carry it, the last one
                    // decides the tab.
                    if (message.containsKey("CURRENT_TAB")) {

                        val id = message.getInt("CURRENT_TAB")

                        with(binding) {

                            // Passing false switches tabs without the scroll animation.
                            viewPager.setCurrentItem(id, false)
                        }
                    }
                }
            }
            else -> {

                // Any Number is accepted and truncated to Int, so a Long 2 selects tab 2.
                val index = (value as Number).toInt()
                fragment.selectedTab = index
            }
        }
    }
}
