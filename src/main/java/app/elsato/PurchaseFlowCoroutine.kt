/*
 * Starts a subscription purchase for productId through the shared BillingHelper. It returns
 * quietly when there is no helper, when a purchase is already active, or when there is no
 * activity.
 */
package app.elsato

import android.util.Log
import androidx.fragment.app.FragmentActivity
import ads2.BillingHelper
import com.android.billingclient.api.BillingFlowParams

suspend fun PurchaseFlowCoroutine(
    activity: FragmentActivity?,
    productId: String
) {
    val current = BillingHelper.instance ?: return
    if (current.hasActivePurchase(activity)) {
        return
    }
    val helper = BillingHelper.instance ?: return
    if (activity == null) return
    if (helper.billingClient == null) {
        // When no billing client exists yet, this call only starts setup and returns, so the
        // caller must call again to launch the purchase.
        helper.setupBillingClient(activity)
        return
    }
    val productDetails = BillingHelper.findProductDetails(
        productId,
        helper.productDetailsList
    )
    Log.d(BillingHelper.TAG, "purchaseItem: $productDetails")
    if (productDetails == null) {
        // An unknown productId is reported to the purchase fragment, if one is set.
        helper.purchaseFragment?.onProductNotFound()
        return
    }
    // Uses the first subscription offer's token; a product without offer details stops here.
    val offerToken = productDetails.subscriptionOfferDetails?.get(0)?.offerToken ?: return
    val productDetailsParamsList = listOf(
        BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .setOfferToken(offerToken)
            .build()
    )
    val billingFlowParams = BillingFlowParams.newBuilder()
        .setProductDetailsParamsList(productDetailsParamsList)
        .build()
    helper.billingClient?.launchBillingFlow(activity, billingFlowParams)
}
