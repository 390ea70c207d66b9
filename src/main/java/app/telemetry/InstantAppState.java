/*
 * A ListenerHub holding the instant-app flag and an appId; setInstantApp writes the flag and
 * publishState sends it to listeners as an InstantAppEvent.
 */
package app.telemetry;

import android.text.TextUtils;

public final class InstantAppState extends ListenerHub {
    public boolean instantApp;
    public InstantAppProvider provider;
    public EventDispatcher dispatcher;
    public String appId;

    public static void setInstantApp(InstantAppState state, boolean instantApp) {
        state.instantApp = instantApp;
    }

    // Publishes the state unless this is an instant app without an app id.
    public static void publishState(InstantAppState state) {
        boolean instantApp = state.instantApp;
        // When instantApp is false, the first test passes. When it is true,
        // TextUtils.isEmpty(null) is true, so the ternary yields appId and publishing happens only
        // if appId is non-null.
        if (!instantApp || (!instantApp || !TextUtils.isEmpty(null) ? null : state.appId) != null) {
            boolean current = state.instantApp;
            if (current && current) {
                TextUtils.isEmpty(null);
            }
            state.publish(new InstantAppEvent(current));
        }
    }

    public static boolean isInstantApp(InstantAppState state) {
        return state.instantApp;
    }
}
