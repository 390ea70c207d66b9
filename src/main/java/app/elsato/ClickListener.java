/*
 * Keeps the action code given at construction and switches on it per click: code 0 does nothing,
 * and any other code reads MainActivity.DEFAULT_VALUE into a local.
 */
package app.elsato;

import android.view.View;

import com.norribex.jaltanor.MainActivity;

public final class ClickListener implements View.OnClickListener {
    public final int action;

    public ClickListener(int act) {
        action = act;
    }

    private final void handleView(View view) {
    }

    @Override
    public final void onClick(View view) {
        switch(action) {
            case 0:
                break;
            default:
                int state = MainActivity.DEFAULT_VALUE;
                break;
        }
    }
}
