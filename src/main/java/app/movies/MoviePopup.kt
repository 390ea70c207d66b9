package app.movies

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.widget.LinearLayoutCompat
import app.popup.PopupHolder
import com.norribex.jaltanor.R
import helpers.setOnClickAction

/**
 * A movie row's popup (layout popup_fragment; the shrinker's MultiTypeHolder kind 27): open,
 * rename and delete run MenuItemClickHandler kinds 0, 1 and 2. primary is the window, secondary
 * the layout, tertiary the movies screen; DismissCleanupListener kind 0 drops both on close.
 */
class MoviePopup(context: Context) : PopupHolder {
    val secondary = LayoutInflater.from(context).inflate(R.layout.popup_fragment, null, false) as LinearLayoutCompat
    override var popupWindow: PopupWindow? = PopupWindow(secondary)
    override var listener: Any? = null
    var primary by ::popupWindow
    var tertiary by ::listener

    init {
        secondary.findViewById<View>(R.id.tvOpen).setOnClickAction(MenuItemClickHandler(this, 0))
        secondary.findViewById<View>(R.id.tvRename).setOnClickAction(MenuItemClickHandler(this, 1))
        secondary.findViewById<View>(R.id.tvDelete).setOnClickAction(MenuItemClickHandler(this, 2))
    }
}
