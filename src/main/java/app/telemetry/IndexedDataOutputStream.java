/*
 * A DataOutputStream tagged with a mode number. For every mode, close neither flushes nor closes
 * the wrapped stream, so callers must flush and close it themselves.
 */
package app.telemetry;

import java.io.DataOutputStream;
import java.io.OutputStream;

public final class IndexedDataOutputStream extends DataOutputStream {
    public final int mode;

    public IndexedDataOutputStream(OutputStream outputStream, int mode) {
        super(outputStream);
        this.mode = mode;
    }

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

    private final void prepare() {
    }

    private final void release() {
    }
}
