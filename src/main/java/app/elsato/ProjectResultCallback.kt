/*
 * Routes an activity result to the fragment's image handling, reading it by caseId; either way
 * handleImageUri is called only when a Uri exists.
 */
package app.elsato

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import com.norribex.jaltanor.ui.fragment.ProjectFragment

class ProjectResultCallback(
    private val fragment: ProjectFragment,
    private val caseId: Int,
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(value: Any?) {
        when (caseId) {
            0 -> {
                val uri = value as Uri?
                if (uri != null) {
                    fragment.handleImageUri(uri)
                }
            }
            else -> {
                // Other cases get a Boolean flag; on true the Uri comes from the fragment's
                // photoUri.
                val success = value as Boolean
                if (success) {
                    val photoUri = fragment.photoUri
                    if (photoUri != null) {
                        fragment.handleImageUri(photoUri)
                    }
                }
            }
        }
    }
}
