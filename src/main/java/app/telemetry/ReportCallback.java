/*
 * Forwards each event to its StateTracker by posting a MetricsTask: mode 0 casts the event to
 * CodeEvent and tags the task 4, other modes cast it to LifecycleEvent and tag it 5.
 */
package app.telemetry;

public final class ReportCallback implements Callback {
    public final StateTracker owner;
    public final int mode;

    public ReportCallback(StateTracker stateTracker, int mode) {
        this.mode = mode;
        this.owner = stateTracker;
    }

    @Override
    public final void accept(Object event) {
        switch (this.mode) {
            case 0:
                this.owner.post(new MetricsTask(this, 4, (CodeEvent) event));
                return;
            default:
                this.owner.post(new MetricsTask(this, 5, (LifecycleEvent) event));
                return;
        }
    }
}
