package app.elsato

import android.view.View
import androidx.lifecycle.lifecycleScope
import ads2.BillingHelper
import com.norribex.jaltanor.R
import com.norribex.jaltanor.ui.fragment.PurchaseFragment
import kotlinx.coroutines.launch

/**
 * The paywall's clicks: 0 the terms of use and 1 the privacy policy (policy screen), 2 restore,
 * 3 (continue) buys the selected product.
 */
class PurchaseClickHandler(
    val fragment: PurchaseFragment,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> fragment.navController?.navigate(PurchaseToPolicyAction(fragment.getString(R.string.setting3)))
            1 -> fragment.navController?.navigate(PurchaseToPolicyAction(fragment.getString(R.string.setting1)))
            2 -> fragment.lifecycleScope.launch {
                val activity = fragment.activity ?: return@launch
                // The store is asked again; premium comes back only if it reports an active purchase.
                if (BillingHelper.getInstance().checkPurchase(activity)) PurchaseSuccessCoroutine(fragment)
                else fragment.onPurchaseFailed()
            }
            // The outcome reaches the fragment through BillingHelper.listener.
            else -> fragment.lifecycleScope.launch {
                PurchaseFlowCoroutine(fragment.activity, fragment.selectedProductId)
            }
        }
    }
}
