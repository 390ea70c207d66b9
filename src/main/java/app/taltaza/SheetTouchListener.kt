package app.taltaza

import android.view.MotionEvent
import android.view.View
import sheets.BottomSheetDialog

class SheetTouchListener(
    private val dialog: ColorPickerDialog
) : View.OnTouchListener {
    /**
     * Sets E on the sheet behavior, as togglePalette does. It always returns true, so every touch
     * on the root is consumed here.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        dialog.n?.let { dialogInterface ->
            (dialogInterface as? BottomSheetDialog)?.let { bottomSheetDialog ->
                bottomSheetDialog.behavior?.let { behavior ->
                    behavior.E = true
                }
            }
        }
        return true
    }
}
