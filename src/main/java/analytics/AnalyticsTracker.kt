package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs the app's analytics events to Firebase Analytics; the same event under either name.
 */
object AnalyticsTracker {
    @JvmStatic
    @JvmOverloads
    fun logEvent(context: Context?, name: String, params: Bundle? = null) {
        context ?: return
        FirebaseAnalytics.getInstance(context).logEvent(name, params)
    }

    @JvmStatic
    fun track(context: Context?, name: String, params: Bundle?) = logEvent(context, name, params)
}
