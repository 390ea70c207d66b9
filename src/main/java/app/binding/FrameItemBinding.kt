package app.binding

import android.view.View

/** Binding of a frame cell (item_frame): c root, d selection mark, f image, g index text. */
class FrameItemBinding(val kind: Int, val c: View, val d: View, val f: View, val g: View)
