/*
 * Fans an uncaught exception out to each handler held as a key in the registry's weak map, then to
 * the registry's previous handler. Any Throwable that one of them throws is swallowed, so later
 * handlers still run.
 */
package app.telemetry;

import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public final class ExceptionForwarder implements Thread.UncaughtExceptionHandler {
    public final HandlerRegistry registry;

    public ExceptionForwarder(HandlerRegistry registry) {
        this.registry = registry;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        Set handlers;
        HandlerRegistry registry = this.registry;
        synchronized (registry.handlers) {
            // Only fetching the key view happens under the map's lock; the iteration below runs
            // after the lock is released.
            handlers = ((WeakHashMap) registry.handlers).keySet();
        }
        // Notify every registered handler; failures of one must not stop the others.
        Iterator it = handlers.iterator();
        while (it.hasNext()) {
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = (Thread.UncaughtExceptionHandler) it.next();
            try {
                uncaughtExceptionHandler.uncaughtException(thread, th);
            } catch (Throwable ignored) {
            }
        }
        // The previous handler runs last, after all registered ones, and is skipped when it is
        // null.
        Thread.UncaughtExceptionHandler previousHandler = (Thread.UncaughtExceptionHandler) this.registry.previousHandler;
        if (previousHandler != null) {
            try {
                previousHandler.uncaughtException(thread, th);
            } catch (Throwable ignored) {
            }
        }
    }
}
