/*
 * Holds a fixed four-character tag and a numeric code, both set once in the static initializer,
 * and builds a breadcrumb summary while holding the instance lock.
 */
package app.telemetry;

import java.util.ArrayList;
import java.util.Iterator;

public final class BreadcrumbLog {
    public static final char[] TAG_CHARS;
    public static final int TAG_CODE;

    @Override
    public final synchronized String toString() {
        StringBuilder sb = new StringBuilder();
        // The count is always zero, and the list iterated below is newly created and empty, so no
        // Snapshot text is appended.
        sb.append("Total number of breadcrumbs: " + 0 + "\n");
        Iterator it = new ArrayList().iterator();
        while (it.hasNext()) {
            Snapshot snapshot = (Snapshot) it.next();
            sb.append(snapshot.toString());
        }
        return sb.toString();
    }

    static {
        char[] chars = new char[4];
        chars[0] = 'F';
        chars[1] = 'C';
        chars[2] = 'B';
        chars[3] = 'M';
        TAG_CHARS = chars;
        new String(TAG_CHARS);
        TAG_CODE = 105995;
    }
}
