/*
 * Lists the kinds of identifier; the declaration order fixes each constant's ordinal.
 */
package app.telemetry;

public enum IdType {
    DeviceId,
    AndroidAdvertisingId,
    AndroidInstallationId,
    a1Cookie,
    a3Cookie,
    bCookie;

    IdType() {
    }
}
