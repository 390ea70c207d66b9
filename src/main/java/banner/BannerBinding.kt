package banner

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBinding

/** Binding merged by the shrinker; kind 7 is a banner container (its root holds the banner). */
class BannerBinding(private val rootView: LinearLayoutCompat, val kind: Int) : ViewBinding {
    override fun getRoot(): LinearLayoutCompat = rootView
}
