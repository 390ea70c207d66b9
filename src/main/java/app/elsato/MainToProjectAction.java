/*
 * Navigation directions for the main-to-project action, carrying one isBack flag; two instances
 * are equal, and hash alike, exactly when their flags match.
 */
package app.elsato;

import android.os.Bundle;

import com.norribex.jaltanor.R;

public final class MainToProjectAction implements androidx.navigation.NavDirections {
    public final boolean isBack;

    public MainToProjectAction(boolean back) { isBack = back; }

    public boolean equals(Object other) {
        if (this == other) { return true; }
        else if (!(other instanceof MainToProjectAction)) {
            return false;
        } else {
            MainToProjectAction action = (MainToProjectAction) other;
            return isBack == action.isBack;
        }
    }

    public int hashCode() {
        return Boolean.hashCode(isBack);
    }

    public String toString() {
        return new StringBuilder("ActionMainToProject(isBack=").append(isBack).append(')').toString();
    }

    @Override
    public int getActionId() {
        // The action id is fixed; only the isBack argument varies between instances.
        return R.id.action_main_to_project;
    }

    @Override
    public Bundle getArguments() {
        // A new Bundle on each call, so changing it leaves this action untouched.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBack", isBack);
        return bundle;
    }
}
