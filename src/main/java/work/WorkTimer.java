/*
 * Keeps at most one pending ten-minute timeout per id on a single-thread scheduler. The timers and
 * listeners maps are changed only under lock, so they stay in step.
 */
package work;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class WorkTimer {

    public static final String TAG;
    public final ScheduledExecutorService executor;
    public final Object lock;
    public final HashMap timers;
    public final HashMap listeners;

    static {
        TAG = Q0.o_2.k("WorkTimer");
    }

    public WorkTimer() {
        WorkTimerThreadFactory threadFactory = new WorkTimerThreadFactory();
        // Thread names begin with suffix 0.
        threadFactory.counter = 0;
        this.timers = new HashMap();
        this.listeners = new HashMap();
        this.lock = new Object();
        this.executor = Executors.newSingleThreadScheduledExecutor(threadFactory);
    }

    public final void startTimer(String id, TimeoutListener timeoutListener) {
        synchronized (this.lock) {
            Q0.o_2.g().e(TAG, "Starting timer for " + id);
            // Clears any earlier timer for this id first, so a restart replaces it. Re-entering
            // the same lock inside stopTimer is allowed by Java monitors.
            stopTimer(id);
            TimeoutTask timeoutRunnable = new TimeoutTask(this, id);
            this.timers.put(id, timeoutRunnable);
            this.listeners.put(id, timeoutListener);
            // 600000 ms is ten minutes. The result of schedule is not kept.
            this.executor.schedule(timeoutRunnable, 600000L, TimeUnit.MILLISECONDS);
        }
    }

    public final void stopTimer(String id) {
        synchronized (this.lock) {
            // Only the map entries are removed. The task already queued with the executor is not
            // cancelled here.
            if (((TimeoutTask) this.timers.remove(id)) != null) {
                Q0.o_2.g().e(TAG, "Stopping timer for " + id);
                this.listeners.remove(id);
            }
        }
    }
}
