package app.binding

import android.view.View

/** Binding of a background category row (item_frame_group): primary root, secondary list, tertiary title. */
class BackgroundRowBinding(val primary: View, val secondary: View, val tertiary: View, val kind: Int)
