/*
 * Holds the processor, task executor and a DAO taken once from WorkDatabase.t(). TaskRunnable kind
 * 0 uses the DAO to read a work's state and hands the foreground request to the processor.
 */
package work;

import androidx.work.impl.WorkDatabase;

public final class WorkForegroundUpdater implements Q0.i {

    public final Y0.a_2 processor;
    public final c1.a_2 taskExecutor;
    public final B5.b_2 workSpecDao;

    static {
        // Called once at class load with this class's tag; the result is not stored.
        Q0.o_2.k("WMFgUpdater");
    }

    public WorkForegroundUpdater(WorkDatabase workDatabase, Y0.a_2 processor, c1.a_2 taskExecutor) {
        this.processor = processor;
        this.taskExecutor = taskExecutor;
        this.workSpecDao = workDatabase.t();
    }
}
