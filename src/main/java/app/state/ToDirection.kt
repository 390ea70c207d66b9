package app.state

import com.norribex.jaltanor.data.reponse.NavigationCommand

import androidx.navigation.NavDirections

/**
 * Carries one NavDirections value; two commands are equal when their directions are equal.
 */
data class ToDirection (val directions: NavDirections):NavigationCommand()
