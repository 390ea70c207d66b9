package app.binding

import android.view.View

/** Binding of a background category row (item_frame_group): its root, frame list and title. */
class BackgroundRowBinding(val root: View, val rcvFrames: View, val tvTitle: View, val kind: Int)
