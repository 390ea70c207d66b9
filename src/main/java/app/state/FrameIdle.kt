/*
 * Singleton idle FrameState whose toString returns Idle, not upper-case IDLE.
 */
package app.state

import com.norribex.jaltanor.data.reponse.FrameState

data object FrameIdle:FrameState() {
    override fun toString() = "Idle"
}
