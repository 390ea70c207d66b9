package callback

import com.norribex.jaltanor.ui.fragment.ElsaToFragment

/**
 * Posted after a frame's views are added. Kind 1 resets the editor's zoom, so the canvas at its new
 * size starts at the default scale and centred.
 */
class FragmentCallback(private val fragment: ElsaToFragment, private val kind: Int) : Runnable {
    override fun run() {
        if (fragment.binding == null) return
        fragment.resetZoom()
    }
}
