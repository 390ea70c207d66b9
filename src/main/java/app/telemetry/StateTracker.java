/*
 * Tracks an active or inactive state as a StateRecord of previous and current values and notifies
 * listeners on each change. applyState needs state to already hold a StateRecord. In mode 1, a
 * newly added listener is also sent the current state through a posted MetricsTask.
 */
package app.telemetry;

import java.util.HashMap;

public final class StateTracker extends ListenerHub {
    public static final int DEFAULT;
    public Object state;
    public final int mode;

    static {
        DEFAULT = 0;
    }

    public StateTracker(int mode) {
        super();
        this.mode = mode;
    }

    public static void applyState(StateTracker stateTracker, boolean active) {
        int next;
        if (active) {
            // Active maps to 2 and inactive to 3.
            next = 2;
        } else {
            next = 3;
        }
        int current = ((StateRecord) stateTracker.state).current;
        // Repeating the current value does nothing: with current 2, applyState(true) sends no
        // event.
        if (current != next) {
            // The new record keeps the old current value as previous, so current 3 followed by
            // applyState(true) gives previous 3 and current 2.
            stateTracker.state = new StateRecord(current, next);
            HashMap hashMap = new HashMap();
            StateRecord previousRecord = (StateRecord) stateTracker.state;
            hashMap.put("previous_state", androidx.lifecycle.d0_2.B(previousRecord.previous));
            StateRecord currentRecord = (StateRecord) stateTracker.state;
            hashMap.put("current_state", androidx.lifecycle.d0_2.B(currentRecord.current));
            StateRecord record = (StateRecord) stateTracker.state;
            // Listeners receive a new record with the same values, not the stored instance.
            stateTracker.notifyListeners(new StateRecord(record.previous, record.current));
        }
    }

    @Override
    public void addListener(Callback callback) {
        switch (this.mode) {
            case 1:
                super.addListener(callback);
                StateRecord stateRecord = (StateRecord) this.state;
                // The newest listener receives the current state right away instead of waiting for
                // the next change.
                post(new MetricsTask(callback, stateRecord));
                return;
            default:
                super.addListener(callback);
                return;
        }
    }
}
