package app.telemetry;

import java.util.ArrayList;

/**
 * Stand-in for the analytics SDK's (Flurry) registry of activity trackers waiting for their first
 * layout; ElsaToLayoutListener drops a tracker from it once measured.
 */
public final class TrackerRegistry {
    private static final TrackerRegistry INSTANCE = new TrackerRegistry();

    public final ArrayList<ActivityTracker> trackers = new ArrayList<>();

    public static TrackerRegistry getInstance() {
        return INSTANCE;
    }
}
