/*
 * When a bottom-sheet dialog is shown, stretches its sheet view to the full parent height, opens
 * it fully expanded and turns off dragging, so the user cannot swipe it down or collapse it.
 */
package app.taltaza

import android.content.DialogInterface
import com.google.android.material.R
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener(private val owner: MakeVideoDialog) :
    DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface) {
        // Casting throws ClassCastException if this listener is attached to any other dialog type.
        val dialog = dialogInterface as BottomSheetDialog
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            val layoutParams = bottomSheet.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            // Reassigning the params makes the view request a new layout with the new height.
            bottomSheet.layoutParams = layoutParams
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isDraggable = false
        }
    }
}
