package app.state

import com.norribex.jaltanor.data.reponse.NavigationCommand

import n0.D_2

/**
 * Carries one D_2 value; two commands are equal when their directions are equal.
 */
data class ToDirection (val directions: D_2):NavigationCommand()
