/*
 * FrameState success carrying a Bitmap plus a State such as InsertFrame or DuplicateFrame, and
 * both appear in toString.
 */
package app.state

import android.graphics.Bitmap

import com.norribex.jaltanor.data.reponse.FrameState
import com.norribex.jaltanor.data.reponse.State

data class FrameSuccess(val bitmap: Bitmap, val state: State):FrameState() {
    override fun toString() = "Success(bitmap=$bitmap, state=$state)"
}
