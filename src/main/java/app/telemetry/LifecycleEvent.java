/*
 * An immutable pair of a type code and an extras Bundle; readers must allow extras to be null.
 */
package app.telemetry;

import android.os.Bundle;

public final class LifecycleEvent {
    public final int type;
    public final Bundle extras;

    public LifecycleEvent(int type, Bundle extras) {
        this.type = type;
        this.extras = extras;
    }
}
