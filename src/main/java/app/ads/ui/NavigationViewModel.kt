package app.ads.ui

import D8.M_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.state.ToDirection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import n0.D_2

abstract class NavigationViewModel : ViewModel() {

    val navigationFlow = MutableStateFlow<ToDirection?>(null)
    val navigation: StateFlow<ToDirection?> = navigationFlow

    open fun clearNavigation() {
        navigationFlow.value = null
    }

    fun navigate(navDirections: D_2) {
        // Only one pending navigation is held. New directions are dropped until clearNavigation
        // resets the value to null.
        navigationFlow.compareAndSet(null, ToDirection(navDirections))
    }

    fun observeNavigation() {
        viewModelScope.launch(M_2.b) {
        }
    }
}
