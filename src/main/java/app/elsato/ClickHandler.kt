package app.elsato

import android.view.View
import android.widget.PopupWindow
import app.undo.OperationUtils
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.norribex.jaltanor.ui.fragment.ElsaToFragment
import app.binding.CropBinding

/**
 * The type of target depends on mode: 0 is ElsaToFragment, 1 is CropBinding, 2 is MaxNativeAd,
 * and any other mode is PopupWindow.
 */
class ClickHandler(
    private val target: Any,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {

                val fragment = target as ElsaToFragment

                // Only step forward again when the current frame has undone operations.
                val stack = OperationUtils.redoStack.getOrNull(fragment.currentIndex)
                if (stack != null && !stack.isEmpty()) {

                    OperationUtils.undoOrRedo(fragment.currentIndex, true)
                }

                // The pen is refreshed even when no operation was redone.
                fragment.updatePen()
            }
            1 -> {

                val binding = target as CropBinding
                val group = binding.frameBanner
                // 8 is View.GONE, so the settings layout is hidden and takes no space. The crop
                // binding holds no settingLayout; its banner frame is the panel hidden here.
                group?.setVisibility(View.GONE)
            }
            2 -> {

                val nativeAd = target as MaxNativeAd
                nativeAd.performClick()
            }
            else -> {

                val dialog = target as PopupWindow
                dialog.dismiss()
            }
        }
    }
}
