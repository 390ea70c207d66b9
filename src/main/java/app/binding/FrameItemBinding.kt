package app.binding

import android.view.View

/** Binding of a frame cell (item_frame): its root, selection mark, image and index text. */
class FrameItemBinding(val kind: Int, val root: View, val imgSelected: View, val imgThumb: View, val tvIndex: View)
