package animation;

import app.ads.ui.NavigationViewModel;

/**
 * Adds nothing to NavigationViewModel. The tasks use its navigate method.
 */
public final class BackgroundSource extends NavigationViewModel {

}
