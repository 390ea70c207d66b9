/*
 * Enables and shows the purchase button only when not purchased; otherwise disables it and removes
 * it from layout.
 */
package app.elsato

import android.view.View
import com.norribex.jaltanor.ui.fragment.MainFragment

internal fun MainFragment.purchaseButtonCoroutine(purchased: Boolean) {
    binding!!.btnPurchase.isEnabled = !purchased
    binding!!.btnPurchase.visibility = if (!purchased) View.VISIBLE else View.GONE
}
