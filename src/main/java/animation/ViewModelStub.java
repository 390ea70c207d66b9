/*
 * A NavigationViewModel subclass that adds nothing and inherits every behavior unchanged.
 */
package animation;

import app.ads.ui.NavigationViewModel;

public final class ViewModelStub extends NavigationViewModel {
}
