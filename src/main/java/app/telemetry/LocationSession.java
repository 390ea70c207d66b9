/*
 * A ListenerHub whose locationEnabled flag gates the last-known-location lookup in
 * EventDispatcher.
 */
package app.telemetry;

public final class LocationSession extends ListenerHub {
    public boolean locationEnabled;
}
