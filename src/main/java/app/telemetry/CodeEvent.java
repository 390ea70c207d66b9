/*
 * Immutable event carrying one int code, sent to listeners by SessionTimer.
 */
package app.telemetry;

public final class CodeEvent {
    public final int code;

    public CodeEvent(int code) {
        this.code = code;
    }
}
