/*
 * Keeps a WorkDatabase and task executor for later use. TAG is computed once at class load.
 */
package work;

import androidx.work.impl.WorkDatabase;

public final class WorkProgressUpdater implements Q0.u_2 {

    public static final String TAG;
    public final WorkDatabase workDatabase;
    public final c1.a_2 taskExecutor;

    static {
        // TAG is shared by every instance because it is static.
        TAG = Q0.o_2.k("WorkProgressUpdater");
    }

    public WorkProgressUpdater(WorkDatabase workDatabase, c1.a_2 taskExecutor) {
        this.workDatabase = workDatabase;
        this.taskExecutor = taskExecutor;
    }
}
