/*
 * Asks the Instant Apps library whether the app runs as an instant app, stores the answer on the
 * InstantAppState, then publishes that state. If no Context is available, it returns before
 * publishing.
 */
package app.telemetry;

import android.content.Context;

import com.google.android.instantapps.InstantApps;

public final class InstantAppCheckTask extends BaseTask {
    public final InstantAppState state;

    @Override
    public final void execute() {
        InstantAppState state = this.state;
        Context context = com.bumptech.glide.e_2.a();
        if (context == null) {
            return;
        }
        try {
            Class.forName("com.google.android.instantapps.InstantApps");
            InstantAppState.setInstantApp(state, InstantApps.isInstantApp(context));
            String.valueOf(InstantAppState.isInstantApp(state));
        } catch (ClassNotFoundException e) {
            // The Instant Apps library is not available.
        }
        // This is reached both after a successful check and after a missing class; in the second
        // case listeners receive the previously stored flag.
        InstantAppState.publishState(state);
    }

    public InstantAppCheckTask(InstantAppState state) {
        this.state = state;
    }
}
