/*
 * An immutable holder of a kind code, a flag and two byte arrays; the constructor stores the
 * arrays as passed, without copying them.
 */
package app.telemetry;

public final class KeyMaterial {
    public final byte[] data;
    public final byte[] key;
    public final boolean flag;
    public final int kind;

    public KeyMaterial(int kind, boolean flag, byte[] key, byte[] data) {
        this.data = data;
        this.key = key;
        this.flag = flag;
        this.kind = kind;
    }
}
