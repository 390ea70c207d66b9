/*
 * Asks adManager for the preview native ad only while the preview group is shown.
 */
package app.elsato

import android.view.View
import com.norribex.jaltanor.ui.fragment.ElsaToFragment

internal fun ElsaToFragment.loadPreviewAd() {
    if (binding!!.groupPreview.visibility == View.VISIBLE) {
        adManager?.loadNativeAd(requireContext(), binding!!.nativePreview, "native_play_preview", previewTag)
    }
}
