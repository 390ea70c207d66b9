/*
 * Navigation directions for the preview-to-main action whose single isShowGuide argument is always
 * true, so any two instances are equal and share one hash code.
 */
package app.elsato;

import android.os.Bundle;

import com.norribex.jaltanor.R;

public final class PreviewToMainAction implements androidx.navigation.NavDirections {
    public final boolean isShowGuide;

    public PreviewToMainAction() {
        // No constructor parameter sets the flag, so every instance passes isShowGuide as true.
        this.isShowGuide = true;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PreviewToMainAction)) {
            return false;
        } else {
            PreviewToMainAction action = (PreviewToMainAction) other;
            return isShowGuide == action.isShowGuide;
        }
    }

    public int hashCode() {
        return Boolean.hashCode(isShowGuide);
    }

    public String toString() {
        return new StringBuilder("ActionPreviewToMain(isShowGuide=").append(this.isShowGuide).append(')').toString();
    }

    @Override
    public int getActionId() {
        return R.id.action_preview_to_main;
    }

    @Override
    public Bundle getArguments() {
        // A new Bundle on each call, so callers may change it freely.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowGuide", this.isShowGuide);
        return bundle;
    }
}
