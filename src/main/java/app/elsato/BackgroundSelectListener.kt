package app.elsato

import com.norribex.jaltanor.data.model.Background
import com.norribex.jaltanor.ui.fragment.BackgroundFragment

/** A tapped background thumbnail (kind 0): the screen remembers its category and url for Apply. */
class BackgroundSelectListener(private val fragment: BackgroundFragment, private val kind: Int) :
    (Background, String) -> Unit {
    override fun invoke(background: Background, path: String) {
        fragment.background = background
        fragment.selectedKey = path
    }
}
