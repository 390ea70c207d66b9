package binding

import androidx.appcompat.widget.LinearLayoutCompat

/**
 * The banner slot of a dialog: the layout a banner ad is placed in. Kind 7 is the make-movie
 * dialog's.
 */
class BannerBinding(val root: LinearLayoutCompat, val kind: Int)
