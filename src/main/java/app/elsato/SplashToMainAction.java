package app.elsato;

import android.os.Bundle;

import com.norribex.jaltanor.R;

/**
 * isShowGuide is always false, so all instances are equal and hash to Boolean.hashCode(false),
 * which is 1237.
 */
public final class SplashToMainAction implements n0.D_2 {
    public final boolean isShowGuide;

    public SplashToMainAction() {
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
        return androidx.lifecycle.d0_2.m(new StringBuilder("ActionSplashToMain(isShowGuide="), this.isShowGuide, ')');
    }

    @Override
    public int b() {
        return R.id.action_splash_to_main;
    }

    @Override
    public Bundle a() {
        Bundle bundle = new Bundle();
        // The destination always receives false under "isShowGuide" from this action.
        bundle.putBoolean("isShowGuide", this.isShowGuide);
        return bundle;
    }
}
