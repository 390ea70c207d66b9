/*
 * Applies values from the fragment's view-model flows to ProjectFragment, with one FlowCollector
 * per caseId. The collect functions pass 0 for the count, 1 for the background, 2 for the image
 * path and 3 for the preview. Each emit casts the untyped value to the type its case expects, so a
 * caseId paired with the wrong flow fails on the cast.
 */
package app.elsato

import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import com.norribex.jaltanor.data.model.Background
import com.norribex.jaltanor.ui.fragment.ProjectFragment
import kotlinx.coroutines.flow.FlowCollector

class ProjectStateUpdater(
    private val fragment: ProjectFragment,
    private val caseId: Int,
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (caseId) {
            0 -> {
                // Any Number is accepted and truncated to Int, so 3.7 shows as 3.
                val count = (value as Number).toInt()
                fragment.binding!!.tvCount.text = count.toString()
            }
            1 -> fragment.background = value as Background?
            2 -> fragment.imagePath = value as String?
            3 -> {
                val previewBitmap = value as Bitmap?
                if (previewBitmap != null) {
                    val imgPreview = fragment.binding!!.imgPreview
                    imgPreview.setColorFilter(android.graphics.Color.TRANSPARENT)
                    imgPreview.setImageBitmap(previewBitmap)
                    imgPreview.scaleType = ImageView.ScaleType.CENTER_CROP
                    imgPreview.clipToOutline = true
                }
            }
            // Each bundle holding PROJECT_FORMAT overwrites the export format and label, so the
            // last such bundle wins. An empty list resets both to GIF, with the label taken from
            // the string resource.
            4 -> {
                val results = value as List<Bundle>
                if (results.isNotEmpty()) {
                    for (bundle in results) {
                        if (bundle.containsKey("PROJECT_FORMAT")) {
                            fragment.exportFormat =
                                bundle.getString("PROJECT_FORMAT", "GIF")
                            fragment.binding!!.tvFormat.text =
                                bundle.getString("PROJECT_FORMAT", "GIF")
                        }
                    }
                } else {
                    fragment.exportFormat = "GIF"
                    val formatName = fragment.getString(com.norribex.jaltanor.R.string.gif)
                    fragment.binding!!.tvFormat.text = formatName
                }
            }
            else -> {
                // Any other case replaces the fragment's layer list with the emitted list.
                val layers = value as List<Nothing>
                fragment.layers.clear()
                fragment.layers.addAll(layers)
            }
        }
    }
}
