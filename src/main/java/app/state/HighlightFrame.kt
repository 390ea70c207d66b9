package app.state

import com.norribex.jaltanor.data.reponse.State

/**
 * Switches to the frame at index, showing it alone (frames over template pictures).
 */
data class HighlightFrame(val index: Int) : State()
