/*
 * A task that carries a wanted enabled flag and label. When executed, it reloads the owning
 * SessionState's configuration and, if either value differs from the reloaded one, submits a
 * kind-2 TaskRequest to that same SessionState.
 */
package app.telemetry;

import java.util.Collections;

public final class ConfigChangeTask extends BaseTask {
    public final boolean enabled;
    public final TaskRequest request;
    public final String label;

    @Override
    public final void execute() {
        TaskRequest request = this.request;
        ((SessionState) request.owner).config.reload();
        // These reads come after the reload, so the comparison uses the reloaded values and not
        // the ones held before it.
        SessionState state = (SessionState) request.owner;
        NativeAdHolder config = state.config;
        boolean currentEnabled = config.enabled;
        boolean enabled = this.enabled;
        // Restart the session only when the configuration actually changed.
        if (enabled != currentEnabled || !this.label.equals(config.label)) {
            Collections.emptyMap();
            state.submitTask(new TaskRequest(state, 2));
        }
    }

    /**
     * The request's owner must be a SessionState, or execute fails with a ClassCastException.
     */
    public ConfigChangeTask(TaskRequest request, boolean enabled, String label) {
        this.request = request;
        this.enabled = enabled;
        this.label = label;
    }
}
