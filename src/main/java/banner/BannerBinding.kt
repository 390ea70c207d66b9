package banner

import androidx.appcompat.widget.LinearLayoutCompat

/** Binding of a screen's banner container (kind 7). */
class BannerBinding(val root: LinearLayoutCompat, val kind: Int)
