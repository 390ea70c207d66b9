package app.telemetry;

import java.util.HashMap;

/**
 * Stand-in for the analytics SDK's (Flurry) record of started activities, which ActivityTracker
 * keeps: the current session, the sessions by activity, how many activities are started and
 * whether the last stop was a configuration change.
 */
public final class ActivityRegistry {
    public Object current;
    public final HashMap<String, Object> sessions = new HashMap<>();
    public int startedCount;
    public boolean changingConfigurations;
}
