/*
 * Singleton State with no fields, so the data object's toString yields InsertFrame.
 */
package app.state

import com.norribex.jaltanor.data.reponse.State

data object InsertFrame : State()
