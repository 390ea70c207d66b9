/*
 * Singleton ProgressBarState whose toString returns HandlerData, without the Progress prefix.
 */
package app.state

import com.norribex.jaltanor.data.reponse.ProgressBarState

data object ProgressHandlerData:ProgressBarState() {
    override fun toString() = "HandlerData"
}
