/*
 * One Callback class whose type number decides both how the incoming object is cast and which
 * ListenerHub subclass hub is cast to, so a type that does not match the hub's real class fails on
 * the first accept. Most branches turn the event into work on the hub, either by submitting a task
 * or by publishing a new event. Types 0, 2, 3 and 5 read a StateChangeEvent, type 1 and the
 * default read a LifecycleEvent, and type 4 ignores its argument.
 */
package app.telemetry;

import android.location.LocationManager;
import android.os.Bundle;

import events.LockObject;
import geo.LocationEvent;
import permissions.PermissionUtils;
import util.EnumOrdinals;

import java.util.HashMap;

public final class EventDispatcher implements Callback {
    public final int type;
    public final ListenerHub hub;

    @Override
    public final void accept(Object obj) {
        // Any type outside 0 to 5 falls to the default branch, which treats the hub as an
        // AppVisibilityTracker.
        switch (this.type) {
            case 0:
                StateChangeEvent sessionEvent = (StateChangeEvent) obj;
                SessionState sessionState = (SessionState) this.hub;
                // A kind-2 request is submitted on every session state change, whatever the
                // previous and current states are.
                sessionState.submitTask(new TaskRequest(sessionState, 2));
                HashMap hashMap = new HashMap();
                hashMap.put("previous_state", androidx.lifecycle.d0_2.B(sessionEvent.previousState));
                hashMap.put("current_state", androidx.lifecycle.d0_2.B(sessionEvent.currentState));
                return;
            case 1:
                LifecycleEvent instantAppEvent = (LifecycleEvent) obj;
                LifecycleEventTask task = new LifecycleEventTask(this, 2, instantAppEvent);
                ((InstantAppState) this.hub).submitTask(task);
                return;
            case 2:
                // Only currentState 2 leads to any work; any other value returns without
                // publishing.
                boolean foreground = ((StateChangeEvent) obj).currentState == 2;
                LocationSession locationSession = (LocationSession) this.hub;
                if (foreground) {
                    // The last known location is looked up only when the session has location
                    // enabled and fine or coarse permission is granted, but the LocationEvent
                    // below is published in the foreground case either way.
                    if (locationSession.locationEnabled
                            && (PermissionUtils.hasPermission("android.permission.ACCESS_FINE_LOCATION")
                            || PermissionUtils.hasPermission("android.permission.ACCESS_COARSE_LOCATION"))) {
                        // The passive provider needs fine location; fall back to the network provider.
                        String provider = PermissionUtils.hasPermission("android.permission.ACCESS_FINE_LOCATION") ? "passive" : "network";
                        LocationManager locationManager = (LocationManager) com.bumptech.glide.e_2.a.getSystemService("location");
                        // If the location service is unavailable, the lookup is skipped and
                        // control still reaches the publish below.
                        if (locationManager != null) {
                            locationManager.getLastKnownLocation(provider);
                        }
                    }
                    locationSession.publish(new LocationEvent());
                }
                return;
            case 3:
                // Same foreground test as type 2; other states do nothing.
                if (((StateChangeEvent) obj).currentState == 2) {
                    NetworkMetricsListener metricsListener = (NetworkMetricsListener) this.hub;
                    metricsListener.submitTask(new MainFragment2(metricsListener, 3));
                }
                return;
            case 4:
                // The incoming object is never read; each call publishes a new LockObject.
                ListenerHub idleState = (IdleState) this.hub;
                idleState.publish(new LockObject());
                return;
            case 5:
                StateChangeEvent timerEvent = (StateChangeEvent) obj;
                // The current state's ordinal indexes TimerStateCodes. Code 1 submits ReportTask
                // kind 0 and code 2 submits kind 1, so an ordinal that maps to 2 yields
                // ReportTask(sessionTimer, 1); other codes do nothing.
                int timerCode = TimerStateCodes.stateCodes[EnumOrdinals.ordinal(timerEvent.currentState)];
                SessionTimer sessionTimer = (SessionTimer) this.hub;
                if (timerCode == 1) {
                    sessionTimer.submitTask(new ReportTask(sessionTimer, 0));
                    return;
                }
                if (timerCode == 2) {
                    sessionTimer.submitTask(new ReportTask(sessionTimer, 1));
                    return;
                }
                return;
            default:
                LifecycleEvent lifecycleEvent = (LifecycleEvent) obj;
                // The same mapping runs over the event type through StateCodes: 1 marks the app as
                // foreground, 2 as background, 3 as background only in the case checked below, and
                // any other code is ignored.
                int lifecycleCode = StateCodes.stateCodes[EnumOrdinals.ordinal(lifecycleEvent.type)];
                AppVisibilityTracker visibilityTracker = (AppVisibilityTracker) this.hub;
                if (lifecycleCode == 1) {
                    AppVisibilityTracker.setForeground(visibilityTracker, true);
                    return;
                }
                if (lifecycleCode == 2) {
                    AppVisibilityTracker.setForeground(visibilityTracker, false);
                    return;
                }
                if (lifecycleCode == 3) {
                    // Trim memory level 20 means the UI was hidden.
                    Bundle bundle = lifecycleEvent.extras;
                    // Null extras or a missing key leave the foreground flag unchanged.
                    if (bundle != null && bundle.containsKey("trim_memory_level") && bundle.getInt("trim_memory_level") == 20) {
                        AppVisibilityTracker.setForeground(visibilityTracker, false);
                    }
                    return;
                }
                return;
        }
    }

    /**
     * The hub must match the type: 0 SessionState, 1 InstantAppState, 2 LocationSession, 3
     * NetworkMetricsListener, 4 IdleState, 5 SessionTimer, any other value AppVisibilityTracker.
     */
    public EventDispatcher(ListenerHub hub, int type) {
        this.type = type;
        this.hub = hub;
    }
}
