/*
 * An Executor whose mode picks where each runnable goes: mode 0 posts it to the Handler inside a
 * HandlerHolder, mode 1 wraps it in a TaskWrapper tagged 2 for the target Executor, and any other
 * mode passes it to the TaskHost scheduler's dispatch.
 */
package app.exec;

import android.os.Handler;

import java.util.concurrent.Executor;

import hosts.TaskHost;
import handlers.HandlerHolder;
import tasks.TaskWrapper;

public final class DispatchExecutor implements Executor {
    public final int mode;
    public final Object target;

    /**
     * target must have the type its mode expects, or execute fails with a ClassCastException.
     */
    public DispatchExecutor(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                ((Handler) ((HandlerHolder) this.target).handler).post(runnable);
                return;
            case 1:
                ((Executor) this.target).execute(new TaskWrapper(2, runnable));
                return;
            default:
                ((TaskHost) this.target).scheduler().dispatch(runnable);
                return;
        }
    }
}
