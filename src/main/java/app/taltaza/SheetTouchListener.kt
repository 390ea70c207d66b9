package app.taltaza

import android.view.MotionEvent
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class SheetTouchListener(
    private val dialog: ColorPickerDialog
) : View.OnTouchListener {
    /**
     * Sets skipCollapsed on the sheet behavior, as togglePalette does. It always returns true, so every touch
     * on the root is consumed here.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        dialog.dialog?.let { dialogInterface ->
            (dialogInterface as? BottomSheetDialog)?.let { bottomSheetDialog ->
                bottomSheetDialog.behavior?.let { behavior ->
                    behavior.skipCollapsed = true
                }
            }
        }
        return true
    }
}
