/*
 * recordSession saves the first run's wall-clock time once, records the phase in ReportPhase, and
 * notifies listeners with a CodeEvent.
 */
package app.telemetry;

import android.content.SharedPreferences;

import phases.ReportPhase;

public final class SessionTimer extends ListenerHub {
    /**
     * Long.MIN_VALUE marks that no first run has been seen yet.
     */
    public long firstRunTime = Long.MIN_VALUE;

    public static void recordSession(SessionTimer sessionTimer, int phase, int code, boolean flag) {
        long currentTimeMillis = System.currentTimeMillis();
        if (sessionTimer.firstRunTime == Long.MIN_VALUE) {
            // The time is kept in memory before the write, so it is set even if saving to
            // preferences throws.
            sessionTimer.firstRunTime = currentTimeMillis;
            try {
                SharedPreferences.Editor edit = com.bumptech.glide.e_2.a.getSharedPreferences("FLURRY_SHARED_PREFERENCES", 0).edit();
                edit.putLong("com.flurry.sdk." + "initial_run_time", currentTimeMillis);
                // Any error while saving is swallowed so the phase is still recorded and listeners
                // still notified.
                edit.apply();
            } catch (Throwable ignored) {
            }
        }
        ReportPhase.record(phase, 2);
        sessionTimer.notifyListeners(new CodeEvent(code));
    }
}
