/*
 * Singleton NavigationCommand with no fields, so the data object's toString yields ToBack.
 */
package app.state

import com.norribex.jaltanor.data.reponse.NavigationCommand

data object ToBack:NavigationCommand()
