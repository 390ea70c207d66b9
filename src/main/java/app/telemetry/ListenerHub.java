package app.telemetry;

import java.util.HashSet;

/**
 * In this code, tasks posted to this queue are what change and read the listener set.
 */
public abstract class ListenerHub extends TaskQueue {

    public HashSet listeners = null;

    public ListenerHub() {
        super(TaskExecutors.forType(ExecutorType.PROVIDER), false);
        listeners = new HashSet();
    }

    // Queues a task that hands the update to every registered listener
    public final void notifyListeners(Object update) {
        post(new MetricsTask(this, 7, update));
    }

    public void addListener(Callback listener) {
        post(new ListenerUpdate(this, listener, 0));
    }
}
