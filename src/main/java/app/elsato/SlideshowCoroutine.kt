/*
 * Plays the frames as a slideshow. Each pass shows one frame view and its preview bitmap for
 * 1000/frameRate ms, hides the view, and moves to the next index, wrapping to 0 at the end. The
 * do-while runs at least one pass even if isPlaying is already false. Afterwards it restores the
 * current frame and its predecessor.
 */
package app.elsato

import android.graphics.drawable.BitmapDrawable
import android.view.View
import com.norribex.jaltanor.ui.fragment.ElsaToFragment
import kotlinx.coroutines.delay

internal suspend fun ElsaToFragment.runSlideshow() {
    var idx = 0
    // Show each frame in turn at the frame rate while playing
    do {
        frameViews.getOrNull(idx)?.let { view ->
            view.visibility = View.VISIBLE
            if (args.pathFramesList == null) view.alpha = 1f
        }
        val b = binding!!
        b.imgFrame.run {
            background = previewBitmaps.getOrNull(idx)?.let { bmp ->
                BitmapDrawable(resources, bmp)
            }
            clipToOutline = true
            visibility = View.VISIBLE
        }
        // At frameRate 10 each frame stays 100 ms; integer division rounds down.
        delay(1000L / frameRate)
        frameViews.getOrNull(idx)?.visibility = View.GONE
        idx = (idx + 1).let { if (it < frameViews.size) it else 0 }
    } while (isPlaying)

    // Restore the current frame and show the previous one at half opacity
    frameViews.getOrNull(currentIndex)?.visibility = View.VISIBLE
    frameViews.getOrNull(currentIndex - 1)?.let { view ->
        view.visibility = if (args.pathFramesList != null) View.GONE else View.VISIBLE
        if (args.pathFramesList == null) view.alpha = 0.5f
    }
}
