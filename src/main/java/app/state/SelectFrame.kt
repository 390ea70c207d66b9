package app.state

import com.norribex.jaltanor.data.reponse.State

/**
 * Switches to the frame at index, with the frame before it shown at half opacity beneath.
 */
data class SelectFrame(val index: Int) : State()
