/*
 * View model base that holds at most one pending navigation in a state flow. HiltAdFragment's
 * collector runs it and then clears it.
 */
package app.ads.ui

import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.state.ToDirection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import androidx.navigation.NavDirections

abstract class NavigationViewModel : ViewModel() {

    val navigationFlow = MutableStateFlow<ToDirection?>(null)
    val navigation: StateFlow<ToDirection?> = navigationFlow

    open fun clearNavigation() {
        navigationFlow.value = null
    }

    fun navigate(navDirections: NavDirections) {
        // A request made while another is pending is dropped, so the first one wins.
        navigationFlow.compareAndSet(null, ToDirection(navDirections))
    }

    fun observeNavigation() {
        viewModelScope.launch(Dispatchers.IO) {
        }
    }
}
