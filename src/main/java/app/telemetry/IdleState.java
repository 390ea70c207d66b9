/*
 * A ListenerHub with no fields of its own; EventDispatcher type 4 publishes LockObject events
 * through it.
 */
package app.telemetry;

public final class IdleState extends ListenerHub {
}
