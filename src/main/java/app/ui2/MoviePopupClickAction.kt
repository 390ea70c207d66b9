/*
 * Opens a MoviePopup over the clicked movie row, then reports the selection. The popup window
 * wraps its content, is touchable and focusable, is dismissed by outside touches and gets a
 * DismissCleanupListener. It is placed at the centre point of the row's on-screen bounds.
 * Afterwards the adapter's presenter is handed to the popup and onMovieSelected is called.
 */
package app.ui2

import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.databinding.TextItemBinding
import app.movies.MoviePopup
import app.movies.DismissCleanupListener
import com.norribex.jaltanor.data.model.Movie

class MoviePopupClickAction(
    val binding: TextItemBinding,
    val owner: MovieAdapter,
    val movie: Movie,
    val position: Int,
) : (View) -> Unit {

    override fun invoke(v: View) {
        val ctx = binding.root.context
        val popup = MoviePopup(ctx)
        val root = binding.root
        popup.primary?.apply {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
            isOutsideTouchable = true
            isTouchable = true
            isFocusable = true
            setBackgroundDrawable(BitmapDrawable())
            contentView = contentView
            setOnDismissListener(DismissCleanupListener(popup, 0))
        }
        val location = IntArray(2)
        root.getLocationOnScreen(location)
        val anchorRect = Rect(
            location[0],
            location[1],
            root.width + location[0],
            root.height + location[1]
        )
        popup.secondary.measure(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Shows the popup centred on the anchor view
        popup.primary?.apply {
            // With the row at screen point (100, 200) and 300 by 80 pixels, the rect is (100, 200,
            // 400, 280) and the point is (250, 240).
            showAtLocation(root, 0, anchorRect.right - anchorRect.width() / 2,
                anchorRect.bottom - anchorRect.height() / 2)
        }
        popup.tertiary = owner.presenter
        owner.onMovieSelected?.invoke(movie, position)
    }
}
