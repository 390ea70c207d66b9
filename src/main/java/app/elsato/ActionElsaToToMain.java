/*
 * Supplies a navigation action as its resource id plus one Bundle argument. getArguments builds a
 * new Bundle on each call and stores the flag under the literal key "isShowGuide", so changes made
 * to a returned bundle do not reach later calls.
 */
package app.elsato;

import android.os.Bundle;

import com.norribex.jaltanor.R;

/**
 * Pairs R.id.action_elsaTo_to_main with one flag. Equality and hash read only isShowGuide, so
 * two instances with the same flag are equal.
 */
public final class ActionElsaToToMain implements androidx.navigation.NavDirections {
    public final boolean isShowGuide;

    public ActionElsaToToMain(boolean isShowGuide) {
        this.isShowGuide = isShowGuide;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowGuide", this.isShowGuide);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_elsaTo_to_main;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionElsaToToMain)) {
            return false;
        }
        return this.isShowGuide == ((ActionElsaToToMain) obj).isShowGuide;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, which agrees with equals
        // comparing only the flag.
        return Boolean.hashCode(this.isShowGuide);
    }

    @Override
    public final String toString() {
        return "ActionElsaToToMain(isShowGuide=" + this.isShowGuide + ')';
    }
}
