package app.state

import com.norribex.jaltanor.data.reponse.State

/**
 * Builds the view of the template frame at index and switches to it.
 */
data class InsertTemplate(val index: Int) : State()
