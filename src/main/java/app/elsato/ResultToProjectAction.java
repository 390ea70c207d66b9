/*
 * Navigation directions for the result-to-project action with one isBack flag; equality and hash
 * code depend only on that flag.
 */
package app.elsato;

import android.os.Bundle;

import com.norribex.jaltanor.R;

public final class ResultToProjectAction implements androidx.navigation.NavDirections {
    public final boolean isBack;

    public ResultToProjectAction(boolean back) { isBack = back; }

    public boolean equals(Object other) {
        if (this == other) { return true; }
        else if (!(other instanceof ResultToProjectAction)) {
            return false;
        } else {
            ResultToProjectAction action = (ResultToProjectAction) other;
            return isBack == action.isBack;
        }
    }

    public int hashCode() {
        return Boolean.hashCode(isBack);
    }

    public String toString() {
        return "ActionResultToProject(isBack=" + isBack + ')';
    }

    @Override
    public int getActionId() {
        // The action id is the same for every instance.
        return R.id.action_result_to_project;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The flag goes into a new Bundle under the key "isBack" on every call, so callers may
        // change it freely.
        bundle.putBoolean("isBack", isBack);
        return bundle;
    }
}
