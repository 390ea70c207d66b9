/*
 * Maps ReportPhase ordinals to switch case numbers; the table is sized from ReportPhase.values(3),
 * and ordinals 1 and 2 map to cases 1 and 2.
 */
package app.telemetry;

import phases.ReportPhase;

public abstract class ValueMap {
    // Switch map over the ReportPhase ordinals.
    public static final int[] ordinals = new int[ReportPhase.values(3).length];

    static {
        try {
            ordinals[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[2] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
