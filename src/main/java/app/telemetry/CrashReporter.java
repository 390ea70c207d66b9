/*
 * Uncaught-exception handler that prints the stack trace; as a ListenerHub it also queues listener
 * notifications.
 */
package app.telemetry;

public final class CrashReporter extends ListenerHub implements Thread.UncaughtExceptionHandler {

    @Override
    public final void uncaughtException(Thread thread, Throwable exception) {
        exception.printStackTrace();
        long l = System.currentTimeMillis();
    }
}
