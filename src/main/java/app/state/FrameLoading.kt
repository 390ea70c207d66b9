/*
 * Singleton loading FrameState whose toString always returns the text Loading.
 */
package app.state

import com.norribex.jaltanor.data.reponse.FrameState

data object FrameLoading:FrameState() {
    override fun toString() = "Loading"
}
