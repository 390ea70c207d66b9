package animation;

import app.ads.ui.NavigationViewModel;

/**
 * Adds nothing to NavigationViewModel. The tasks use its navigate method.
 */
public final class BackgroundSource extends NavigationViewModel {

    /** Called when the splash view goes: a navigation still pending is dropped. */
    public void release() {
        clearNavigation();
    }
}
