/*
 * Asks adController for the create native ad only while the draw group is visible.
 */
package app.elsato

import android.view.View
import com.norribex.jaltanor.ui.fragment.ElsaToFragment

internal fun ElsaToFragment.loadCreateAd() {
    if (binding!!.groupDraw.visibility == View.VISIBLE) {
        adController?.loadNativeAd(requireContext(), binding!!.nativeViewSmall, "native_create", drawTag)
    }
}
