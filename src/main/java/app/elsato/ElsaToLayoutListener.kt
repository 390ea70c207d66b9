/*
 * Layout callback with uses chosen by kind. Kind 0 records the fragment's content width and
 * height, runs an optional callback if the fragment is visible, then unregisters. Kind 1
 * unregisters from the activity's decor view, takes any pending tracker out of the shared registry
 * and records layout time and memory metrics. Any other kind only unregisters.
 */
package app.elsato

import android.app.Activity
import android.view.ViewTreeObserver
import app.telemetry.ActivityTracker
import app.telemetry.MemoryMetrics
import app.telemetry.TrackerRegistry
import com.norribex.jaltanor.ui.fragment.ElsaToFragment

class ElsaToLayoutListener : ViewTreeObserver.OnGlobalLayoutListener {
    private val kind: Int
    private val owner: Any
    private val data: Any?

    private constructor(kind: Int, owner: Any, data: Any?) {
        this.kind = kind
        this.owner = owner
        this.data = data
    }

    constructor(fragment: ElsaToFragment, d: (() -> Unit)?) : this(0, fragment, d)

    /**
     * The caller's kind is stored as is. Callers pass 1 to record metrics or another nonzero value
     * to only unregister, because 0 selects the fragment path, which expects a fragment owner.
     */
    constructor(tracker: ActivityTracker, activity: Activity, kind: Int) : this(kind, activity, tracker)

    override fun onGlobalLayout() {
        when (kind) {
            0 -> {
                val fragment = owner as ElsaToFragment
                fragment.canvasWidth = fragment.binding!!.layoutContent.width
                fragment.canvasHeight = fragment.binding!!.layoutContent.height
                // The width and height are stored even when the fragment is hidden; only the
                // callback is skipped.
                if (fragment.isVisible) {
                    val d = data as (() -> Unit)?
                    d?.invoke()
                }
                fragment.binding!!.layoutContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
            1 -> {
                val activity = owner as Activity
                val tracker = data as ActivityTracker
                // Removal comes first on this path, so the metrics work below runs at most once
                // for each registration.
                activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val metrics = tracker.owner as MemoryMetrics
                if (metrics.tracker != null) {
                    val registry = TrackerRegistry.getInstance()
                    val pending = metrics.tracker
                    // The registry's tracker list is locked while the pending tracker is removed.
                    // The reference is then cleared, so a later pass finds nothing to remove.
                    synchronized(registry.trackers) {
                        registry.trackers.remove(pending)
                    }
                    metrics.tracker = null
                }
                MemoryMetrics.recordMetrics(tracker.owner,
                    activity,
                    "fl.layout.time",
                    "fl.layout.runtime.memory",
                    "fl.layout.system.memory")
            }
            else -> {
                val activity = owner as Activity
                activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }
}
