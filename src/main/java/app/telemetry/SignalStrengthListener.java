/*
 * Forwards signal strength changes to NetworkMetricsListener, throttled by lastUpdate to at most
 * one report per hour of wall-clock time.
 */
package app.telemetry;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

public final class SignalStrengthListener extends PhoneStateListener {
    public long lastUpdate;
    public final NetworkMetricsListener metrics;

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        long currentTimeMillis = System.currentTimeMillis();
        // lastUpdate starts at zero, so the first change reports. After that, a change arriving
        // 3,600,001 ms after the last report passes, while one at exactly 3,600,000 ms does not.
        long elapsed = currentTimeMillis - this.lastUpdate;
        int state = NetworkMetricsListener.signalState;
        // Report at most once per hour.
        if (elapsed > 3600000) {
            this.lastUpdate = currentTimeMillis;
            NetworkMetricsListener.reportSignalStrength(this.metrics, signalStrength);
        }
    }

    public SignalStrengthListener(NetworkMetricsListener metrics) {
        this.metrics = metrics;
    }
}
