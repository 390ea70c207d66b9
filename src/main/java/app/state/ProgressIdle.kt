/*
 * Singleton ProgressBarState whose toString always returns the text Idle.
 */
package app.state

import com.norribex.jaltanor.data.reponse.ProgressBarState

data object ProgressIdle:ProgressBarState() {
    override fun toString() = "Idle"
}
