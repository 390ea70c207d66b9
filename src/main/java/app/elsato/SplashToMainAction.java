/*
 * Navigation directions for the splash-to-main action whose isShowGuide argument is always false,
 * so all instances are equal and hash alike.
 */
package app.elsato;

import android.os.Bundle;

import com.norribex.jaltanor.R;

public final class SplashToMainAction implements androidx.navigation.NavDirections {
    public final boolean isShowGuide;

    public SplashToMainAction() {
        // Fixed here with no parameter, so the argument bundle always holds isShowGuide false,
        // while PreviewToMainAction sets it true.
        this.isShowGuide = false;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SplashToMainAction)) {
            return false;
        } else {
            SplashToMainAction action = (SplashToMainAction) other;
            return isShowGuide == action.isShowGuide;
        }
    }

    public int hashCode() {
        return Boolean.hashCode(isShowGuide);
    }

    public String toString() {
        return new StringBuilder("ActionSplashToMain(isShowGuide=").append(this.isShowGuide).append(')').toString();
    }

    @Override
    public int getActionId() {
        return R.id.action_splash_to_main;
    }

    @Override
    public Bundle getArguments() {
        // A new Bundle per call, which callers may change freely.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowGuide", this.isShowGuide);
        return bundle;
    }
}
