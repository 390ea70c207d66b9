/*
 * Names each thread from the default factory "WorkManager-WorkTimer-thread-" plus a counter that
 * rises by one per thread, giving suffixes 0, 1, 2 and so on.
 */
package work;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class WorkTimerThreadFactory implements ThreadFactory {

    public int counter;

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread newThread = Executors.defaultThreadFactory().newThread(runnable);
        newThread.setName("WorkManager-WorkTimer-thread-" + this.counter);
        // The count increases after naming, so the first thread gets suffix 0.
        this.counter++;
        return newThread;
    }
}
