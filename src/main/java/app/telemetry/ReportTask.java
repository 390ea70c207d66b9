/*
 * Runs SessionTimer.recordSession with phase 2 and flag false; mode 0 passes code 1 and other
 * modes code 2.
 */
package app.telemetry;

public final class ReportTask extends BaseTask {
    public final boolean flag;
    public final SessionTimer owner;
    public final int value;
    public final int mode;

    public ReportTask(SessionTimer sessionTimer, int mode) {
        super();
        this.mode = mode;
        this.owner = sessionTimer;
        // value and flag are fixed for every instance, so only mode changes what run records.
        this.value = 2;
        this.flag = false;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                int phase = this.value;
                androidx.lifecycle.d0_2.A(phase);
                SessionTimer.recordSession(this.owner, phase, 1, this.flag);
                return;
            }
            default: {
                int phase = this.value;
                androidx.lifecycle.d0_2.A(phase);
                SessionTimer.recordSession(this.owner, phase, 2, this.flag);
                return;
            }
        }
    }
}
