/*
 * Maps enum ordinals to small state codes: indexes 1, 8 and 9 get 1, 2 and 3; all others stay 0.
 */
package app.telemetry;

public abstract class StateCodes {

    public static final int[] stateCodes = new int[enums.EnumOrdinals.values(10).length];

    static {
        try {
            stateCodes[1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            stateCodes[8] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            stateCodes[9] = 3;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
