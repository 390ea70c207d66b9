/*
 * Task that adds or removes one listener in its owner hub's listener set when run, so membership
 * changes happen on the queue the task is posted to.
 */
package app.telemetry;

public final class ListenerUpdate extends BaseTask {
    // 0 registers the listener, any other kind unregisters it
    public final int kind;

    public final ListenerHub owner;
    public final Callback listener;

    public ListenerUpdate(ListenerHub owner, Callback listener, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // HashSet ignores a repeated add, so registering twice keeps one entry.
                owner.listeners.add(listener);
                return;
            }
            default: {
                owner.listeners.remove(listener);
                return;
            }
        }
    }
}
