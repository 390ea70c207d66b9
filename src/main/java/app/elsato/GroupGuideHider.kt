/*
 * Callback that sets the group guide to GONE; both mode values take the same path and the input is
 * ignored.
 */
package app.elsato

import android.view.View
import com.norribex.jaltanor.databinding.ElsaToBinding

/**
 * Hides the group guide.
 */
class GroupGuideHider(
    private val binding: ElsaToBinding,
    private val mode: Int,
) : (Any?) -> Unit {

    override fun invoke(input: Any?) {
        when (mode) {
            0 -> {
                binding.groupGuide.visibility = View.GONE
            }

            else -> binding.groupGuide.visibility = View.GONE
        }
    }
}
