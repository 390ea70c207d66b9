/*
 * A DataInputStream tagged with a mode number. Whatever the mode, close returns without touching
 * the wrapped stream, so whoever opened that stream must close it.
 */
package app.telemetry;

import java.io.DataInputStream;
import java.io.InputStream;

public final class IndexedDataInputStream extends DataInputStream {
    public final int mode;

    // Leaves the underlying stream open.
    @Override
    public final void close() {
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    public IndexedDataInputStream(InputStream inputStream, int mode) {
        super(inputStream);
        this.mode = mode;
    }

    private final void prepare() {
    }

    private final void release() {
    }
}
