/*
 * Singleton ProgressBarState whose toString returns LoadingData, without the Progress prefix.
 */
package app.state

import com.norribex.jaltanor.data.reponse.ProgressBarState

data object ProgressLoadingData:ProgressBarState() {
    override fun toString() = "LoadingData"
}
