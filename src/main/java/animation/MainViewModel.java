package animation;

import app.ads.ui.NavigationViewModel;

public final class MainViewModel extends NavigationViewModel {

    /**
     * Lets the coroutine run the inherited clearNavigation instead of this override.
     */
    public static final void invokeBaseStart(MainViewModel mainViewModel) {
        mainViewModel.superClearNavigation();
    }

    @Override
    public final void clearNavigation() {
        // The launched coroutine calls the superclass version, so the override never calls itself.
        D8.C_2.l(androidx.lifecycle.Z_2.i(this), D8.M_2.b, 0, new UpdateCoroutine(this, null), 2);
    }

    // Gives the static accessor above a way to reach the superclass implementation.
    private void superClearNavigation() {
        super.clearNavigation();
    }
}
