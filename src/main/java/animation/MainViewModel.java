/*
 * Moves the inherited clearNavigation work onto the IO dispatcher. The override launches
 * UpdateCoroutine in viewModelScope, and that coroutine reaches the superclass method through
 * invokeBaseStart and superClearNavigation.
 */
package animation;

import app.ads.ui.NavigationViewModel;

public final class MainViewModel extends NavigationViewModel {

    public static final void invokeBaseStart(MainViewModel mainViewModel) {
        mainViewModel.superClearNavigation();
    }

    @Override
    public final void clearNavigation() {
        // Returns before the work runs; the job ends with viewModelScope when the view model is
        // cleared.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new UpdateCoroutine(this, null));
    }

    // Gives the static accessor above a way to reach the superclass implementation.
    private void superClearNavigation() {
        super.clearNavigation();
    }
}
