/*
 * FrameState failure holding a message, printed as Error(message=...).
 */
package app.state

import com.norribex.jaltanor.data.reponse.FrameState

data class FrameError(val message : String):FrameState() {
    override fun toString() = "Error(message=$message)"
}
