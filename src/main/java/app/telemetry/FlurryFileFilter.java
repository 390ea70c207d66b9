/*
 * Accepts a file only if its name starts with the fixed prefix below; the directory argument is
 * ignored.
 */
package app.telemetry;

import java.io.File;
import java.io.FilenameFilter;

public final class FlurryFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File file, String str) {
        return str.startsWith(".flurryagent.");
    }
}
