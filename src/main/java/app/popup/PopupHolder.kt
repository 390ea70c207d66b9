package app.popup

import android.widget.PopupWindow

/**
 * A popup of a screen: its window and the screen that listens to it, both dropped when it closes
 * (DismissCleanupListener).
 */
interface PopupHolder {
    var popupWindow: PopupWindow?
    var listener: Any?
}
