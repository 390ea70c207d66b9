/*
 * Reacts to activity lifecycle calls in one of two ways chosen by mode. In mode 0 the owner is a
 * MemoryMetrics: a resume records time and memory under the "fl.resume" keys, and a start attaches
 * a layout listener tagged 1. In other modes the owner is an ActivityRegistry: a start makes a
 * SessionInfo for the activity, makes it current, stores it under the activity's toString, and
 * increments the started count; a stop removes that entry, records whether a configuration change
 * is under way, and decrements the count. The count going from 0 to 1 and from 1 to 0 marks the
 * app entering and leaving the foreground.
 */
package app.telemetry;

import android.app.Activity;

import app.elsato.ElsaToLayoutListener;

import java.util.HashMap;

public final class ActivityTracker {
    public final Object owner;
    public final int mode;

    /**
     * owner must match the mode: a MemoryMetrics for mode 0, an ActivityRegistry otherwise.
     */
    public ActivityTracker(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    private final void onActivityCreated(Activity activity) {
    }

    private final void onActivityStarted() {
    }

    public final void onActivityPaused() {
        switch (this.mode) {
            case 0:
                break;
            default:
                System.nanoTime();
                ((ActivityRegistry) this.owner).getClass();
                break;
        }
    }

    public final void onActivityResumed(Activity activity) {
        switch (this.mode) {
            case 0:
                // Elapsed time and memory growth are measured from the MemoryMetrics start time
                // and baselines.
                MemoryMetrics.recordMetrics((MemoryMetrics) this.owner, activity, "fl.resume.time", "fl.resume.runtime.memory", "fl.resume.system.memory");
                return;
            default:
                ((ActivityRegistry) this.owner).getClass();
                return;
        }
    }

    public final void onActivityStarted(Activity activity) {
        switch (this.mode) {
            case 0:
                // The listener fires on each global layout of the activity's decor view.
                activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ElsaToLayoutListener(this, activity, 1));
                return;
            default:
                activity.toString();
                ActivityRegistry activityRegistry = (ActivityRegistry) this.owner;
                SessionInfo sessionInfo = (SessionInfo) activityRegistry.current;
                String previousName = null;
                // The new SessionInfo takes the name of the session current before it; on the
                // first start that name is null.
                if (sessionInfo != null) {
                    previousName = sessionInfo.name;
                }
                activityRegistry.current = new SessionInfo(activity.getClass().getSimpleName(), previousName);
                ((HashMap) activityRegistry.sessions).put(activity.toString(), (SessionInfo) activityRegistry.current);
                // First started activity that is not a configuration change.
                if (++activityRegistry.startedCount == 1 && !activityRegistry.changingConfigurations) {
                    activity.toString();
                    System.nanoTime();
                    activityRegistry.getClass();
                }
                // Layout listeners for this mode are tagged 2.
                activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ElsaToLayoutListener(this, activity, 2));
                return;
        }
    }

    public final void onActivityStopped(Activity activity) {
        switch (this.mode) {
            case 0:
                return;
            default:
                ActivityRegistry activityRegistry = (ActivityRegistry) this.owner;
                SessionInfo removed = (SessionInfo) ((HashMap) activityRegistry.sessions).remove(activity.toString());
                // The flag is stored on the registry for the next start: in a rotation the stop
                // takes the count from 1 to 0 with the flag true, and the new activity's start
                // takes it from 0 to 1 while the flag is still true, so neither counts as a
                // foreground change.
                boolean changing = activityRegistry.changingConfigurations = activity.isChangingConfigurations();
                // Last stopped activity that is not a configuration change.
                if (--activityRegistry.startedCount == 0 && !changing) {
                    activity.toString();
                    System.nanoTime();
                    activityRegistry.getClass();
                }
                return;
        }
    }
}
