/*
 * Single-method receiver for updates delivered by hubs and queued tasks.
 */
package app.telemetry;

public interface Callback {
    void accept(Object update);
}
