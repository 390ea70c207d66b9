/*
 * Holds the simple name of an activity, created by ActivityTracker on each start.
 */
package app.telemetry;

import java.util.HashMap;

public final class SessionInfo {
    public final String name;

    public SessionInfo(String name, String previousName) {
        this.name = name;
        System.nanoTime();
        new HashMap();
    }
}
