// Stand-in for the Google Play Store side of Play Billing (no store is reachable here): a
// BillingClient that connects at once, lists the app's three subscriptions with plain prices and
// answers UNPAID: no purchases, and a purchase flow that ends in BILLING_UNAVAILABLE. Only a
// test's own call to PlayStore.setPurchased(true) makes it answer purchased.
package playstore

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingConfigResponseListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ExternalOfferAvailabilityListener
import com.android.billingclient.api.ExternalOfferInformationDialogListener
import com.android.billingclient.api.ExternalOfferReportingDetailsListener
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.InAppMessageResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.billingclient.api.QueryPurchasesParams

object PlayStore {

    /** The catalog: product id to (formatted price, micros, billing period). */
    private val catalog = listOf(
        Triple("com.norribex.draw.animation.weekly", "$3.49", "P1W"),
        Triple("com.norribex.draw.animation.yearly", "$34.99", "P1Y"),
        Triple("com.norribex.draw.animation.weekly.trial", "$3.49", "P1W"),
    )

    @Volatile
    private var purchased = false

    /** For tests only: makes the store answer that the weekly subscription is bought. */
    @JvmStatic
    fun setPurchased(value: Boolean) {
        purchased = value
    }

    @JvmStatic
    fun newBillingClient(context: Context, listener: PurchasesUpdatedListener): BillingClient = Client(listener)

    private fun result(code: Int, message: String = ""): BillingResult =
        BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build()

    private fun productDetails(id: String, price: String, period: String): ProductDetails {
        val micros = (price.removePrefix("$").toDouble() * 1_000_000).toLong()
        val json = """{"productId":"$id","type":"subs","title":"$id","name":"$id","description":"",
            "subscriptionOfferDetails":[{"basePlanId":"base","offerIdToken":"token-$id","offerTags":[],
            "pricingPhases":[{"priceAmountMicros":$micros,"priceCurrencyCode":"USD","formattedPrice":"$price",
            "billingPeriod":"$period","recurrenceMode":1,"billingCycleCount":0}]}]}"""
        // ProductDetails is built by the billing library from the store's JSON only.
        val ctor = ProductDetails::class.java.getDeclaredConstructor(String::class.java)
        ctor.isAccessible = true
        return ctor.newInstance(json)
    }

    private fun purchase(): Purchase = Purchase(
        """{"orderId":"GPA.standin","packageName":"com.norribex.jaltanor","productId":"${catalog[0].first}",
            "productIds":["${catalog[0].first}"],"purchaseTime":0,"purchaseState":0,"purchaseToken":"standin-token",
            "quantity":1,"acknowledged":true,"autoRenewing":true}""",
        ""
    )

    private class Client(private val listener: PurchasesUpdatedListener) : BillingClient() {
        private var connected = false

        override fun getConnectionState(): Int = if (connected) ConnectionState.CONNECTED else ConnectionState.DISCONNECTED
        override fun isReady(): Boolean = connected

        // Calls onBillingSetupFinished with OK before returning, on the caller's thread, whereas
        // the Play Billing library reports setup asynchronously once it has reached Play.
        override fun startConnection(listener: BillingClientStateListener) {
            connected = true
            listener.onBillingSetupFinished(result(BillingResponseCode.OK))
        }

        override fun endConnection() {
            connected = false
        }

        // Ignores params: every call gets all three catalog products, whereas the real client
        // answers only the products it was asked for.
        override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
            val details = catalog.map { (id, price, period) -> productDetails(id, price, period) }
            listener.onProductDetailsResponse(result(BillingResponseCode.OK), QueryProductDetailsResult.create(details, emptyList()))
        }

        // Ignores the product type in params, so once purchased is set the subscription purchase
        // comes back for in-app queries too, whereas the real client filters by type.
        override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
            listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), if (purchased) listOf(purchase()) else emptyList())
        }

        // Shows no purchase screen: the listener hears the outcome before this returns, whereas
        // the real client shows Play's flow and reports through onPurchasesUpdated later.
        override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
            if (purchased) {
                listener.onPurchasesUpdated(result(BillingResponseCode.OK), listOf(purchase()))
                return result(BillingResponseCode.OK)
            }
            val unavailable = result(BillingResponseCode.BILLING_UNAVAILABLE, "Play Store not available here")
            listener.onPurchasesUpdated(unavailable, null)
            return unavailable
        }

        override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
            listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK))
        }

        // Always answers ITEM_NOT_OWNED with an empty token, even after setPurchased(true),
        // whereas the real client consumes the given purchase and reports its token.
        override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
            listener.onConsumeResponse(result(BillingResponseCode.ITEM_NOT_OWNED), "")
        }

        // Answers FEATURE_NOT_SUPPORTED for every feature name, whereas the real client checks the
        // named feature.
        override fun isFeatureSupported(feature: String): BillingResult = result(BillingResponseCode.FEATURE_NOT_SUPPORTED)

        // Neither alternative billing, external offers, in-app messages nor billing config exist
        // in this store; these requests go unanswered.
        override fun showAlternativeBillingOnlyInformationDialog(activity: Activity, listener: AlternativeBillingOnlyInformationDialogListener): BillingResult =
            result(BillingResponseCode.FEATURE_NOT_SUPPORTED)
        override fun showExternalOfferInformationDialog(activity: Activity, listener: ExternalOfferInformationDialogListener): BillingResult =
            result(BillingResponseCode.FEATURE_NOT_SUPPORTED)
        override fun showInAppMessages(activity: Activity, params: InAppMessageParams, listener: InAppMessageResponseListener): BillingResult =
            result(BillingResponseCode.FEATURE_NOT_SUPPORTED)
        override fun createAlternativeBillingOnlyReportingDetailsAsync(listener: AlternativeBillingOnlyReportingDetailsListener) {}
        override fun createExternalOfferReportingDetailsAsync(listener: ExternalOfferReportingDetailsListener) {}
        override fun getBillingConfigAsync(params: GetBillingConfigParams, listener: BillingConfigResponseListener) {}
        override fun isAlternativeBillingOnlyAvailableAsync(listener: AlternativeBillingOnlyAvailabilityListener) {}
        override fun isExternalOfferAvailableAsync(listener: ExternalOfferAvailabilityListener) {}
    }
}
