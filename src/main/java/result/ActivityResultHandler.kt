package result

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.core.os.bundleOf
import app.taltaza.CropImageFragment
import app.ui2.ItemClickHandler
import com.norribex.jaltanor.ui.fragment.ElsaToFragment

/**
 * Receives a picture picked from the gallery. Kind 4 is the editor's picture tool: the picture
 * opens in the square crop dialog, whose result goes onto the current frame. Nothing happens when the
 * pick is cancelled.
 */
class ActivityResultHandler(private val owner: Any, private val kind: Int) : ActivityResultCallback<Uri?> {
    override fun onActivityResult(result: Uri?) {
        val uri = result ?: return
        val fragment = owner as ElsaToFragment
        if (!fragment.isAdded || fragment.childFragmentManager.isStateSaved) return
        val dialog = CropImageFragment()
        dialog.arguments = bundleOf("URI" to uri.toString(), "RATIO" to "1:1")
        dialog.show(fragment.childFragmentManager, "CropImageFragment")
        // The cropped picture goes onto the current frame (ItemClickHandler kind 4).
        dialog.resultCallback = ItemClickHandler(fragment, 4, dialog)
    }
}
