/*
 * Routes a view click to one of three actions chosen by kind. Kind 0 passes a Setting to its
 * adapter's onItemClick. Kind 1 disables the purchase close button and calls navigateNext on the
 * fragment. Any other kind hands a TemplateFrame to TemplateFragment.onTemplateSelected. The owner
 * and item are cast to the types each kind expects, so a mismatched pair throws ClassCastException
 * on click.
 */
package app.ui2

import android.view.View
import app.elsato.TemplateFragment
import databinding.PurchaseBinding
import com.norribex.jaltanor.data.model.Setting
import com.norribex.jaltanor.data.model.TemplateFrame
import com.norribex.jaltanor.ui.fragment.PurchaseFragment

class ClickActionListener(
    private val owner: Any?,
    private val kind: Int,
    private val item: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val adapter = owner as SettingsAdapter
                val setting = item as Setting
                adapter.onItemClick.invoke(setting)
            }
            1 -> {
                val binding = owner as PurchaseBinding
                val fragment = item as PurchaseFragment
                // The close button is disabled before navigating and is not re-enabled here.
                binding.btnClose.isEnabled = false
                fragment.navigateNext()
            }
            else -> {
                val fragment = owner as TemplateFragment
                val template = item as TemplateFrame
                TemplateFragment.onTemplateSelected(fragment, template)
            }
        }
    }
}
