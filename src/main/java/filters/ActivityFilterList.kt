package filters

import android.app.Activity

/**
 * The activities the ad managers leave alone (no app-open ad over them); the app starts with none.
 */
class ActivityFilterList(val activities: List<Class<out Activity>>) {
    companion object {
        @JvmField
        val DEFAULT = ActivityFilterList(emptyList())
    }
}
