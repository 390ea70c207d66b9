/*
 * Toggles one mirror flag of the crop view held in the binding. Case 0 inverts horizontal
 * flipping, and every other case inverts vertical flipping. Each call reads the flag and writes
 * its opposite, so two calls restore the view.
 */
package app.taltaza

import app.binding.CropBinding
import com.canhub.cropper.CropImageView

class FlipActions(
    private val binding: CropBinding,
    private val caseIndex: Int
) : (Any?) -> Unit {

    override fun invoke(outerParam: Any?) {
        when (caseIndex) {
            0 -> {
                val isFlippedHorizontally = (binding.cropImageView as CropImageView).isFlippedHorizontally
                (binding.cropImageView as CropImageView).isFlippedHorizontally = isFlippedHorizontally.not()
            }
            else -> {
                val isFlippedVertically = (binding.cropImageView as CropImageView).isFlippedVertically
                (binding.cropImageView as CropImageView).isFlippedVertically = isFlippedVertically.not()
            }
        }
    }
}
