/*
 * A no-argument callback whose route chooses one of three actions on owner and payload. Route 0
 * unregisters a network callback, route 1 switches an ElsaToFragment from drawing to slideshow
 * preview, and any other route saves a FileResult in the fragment's lifecycle scope. The casts
 * depend on route, so a mismatched owner or payload throws ClassCastException.
 */
package app.ui

import analytics.AnalyticsTracker
import androidx.constraintlayout.widget.ConstraintLayout
import android.net.ConnectivityManager
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.elsato.ElsaToEditListener
import app.elsato.loadPreviewAd
import app.elsato.runSlideshow
import app.elsato.saveFile
import com.norribex.jaltanor.data.reponse.FileResult
import com.norribex.jaltanor.ui.fragment.ElsaToFragment
import kotlinx.coroutines.launch

class ElsaToAction(
    val owner: Any,
    val route: Int,
    val payload: Any
) : () -> Unit {

    override fun invoke() {
        when (route) {
            0 -> {
                val manager = owner as ConnectivityManager
                manager.unregisterNetworkCallback(payload as NetworkStateCallback)
            }

            1 -> {
                val fragment = owner as ElsaToFragment
                val anchorView = payload as View
                val maxFrames = fragment.frameRate
                // A frame rate of 0 leaves the fragment untouched.
                if (maxFrames == 0) return
                val currentEditor = fragment.canvasViews.getOrNull(
                    fragment.currentIndex
                )
                // A visible editor (0) is taken out of edit mode and has its selection cleared
                // before playback starts.
                if (currentEditor?.visibility == 0) {
                    val editor = fragment.canvasViews.getOrNull(fragment.currentIndex)
                    editor?.let {
                        it.finishEditing()
                        it.onDragGestureListener?.let { listener ->
                            (listener as ElsaToEditListener).onCloseEditStatus()
                        }
                        it.clearSelection()
                    }
                }
                fragment.resetZoom()
                fragment.isPlaying = true
                for (view in fragment.frameViews) {
                    view?.visibility = View.GONE
                }
                // binding is forced non-null, so this line throws if the fragment's view has been
                // destroyed.
                val binding = fragment.binding!!
                binding.groupDraw.visibility = View.GONE
                binding.groupPreview.visibility = View.VISIBLE
                val constraintParams = (binding.layoutContent.layoutParams as? ConstraintLayout.LayoutParams)
                if (constraintParams != null) {
                    constraintParams.topToBottom = binding.previewContainer.id
                }
                // The ad loads in the fragment's scope, while the slideshow runs in the view
                // lifecycle scope, which is cancelled when the view is destroyed.
                fragment.lifecycleScope.launch { fragment.loadPreviewAd() }
                fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.runSlideshow() }
                AnalyticsTracker.logEvent(anchorView.context, "art_play_demo_use", null)
            }

            else -> {
                val fragment = owner as ElsaToFragment
                val fileResult = payload as FileResult
                fragment.lifecycleScope.launch { fragment.saveFile(fileResult) }
            }
        }
    }
}
