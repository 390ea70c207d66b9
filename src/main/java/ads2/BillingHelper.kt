/*
 * Connects to Play Billing, loads subscription product details and purchases, and turns the
 * store's answers into the KEY_IS_VIP flag in the ad settings store. setupBillingClient must run
 * first: it creates the single client and keeps the application context that setVip and ad
 * clearing need. On a good connection it also queries products and purchases. launchPurchase buys
 * the first loaded product's first offer, and the result comes back through onPurchasesUpdated.
 * That method records the purchase, acknowledges it, sets premium, drops cached ads and tells the
 * listener. isSubscribed and getPrice answer only from the lists as last loaded.
 */
package ads2

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import playstore.PlayStore

/**
 * What the paywall hears from billing.
 */
interface PurchaseListener {
    fun onPurchaseSuccess()
    fun onPurchaseFailed()
    /**
     * Has a default empty body; launchPurchase calls it when no product details have loaded yet.
     */
    fun onProductNotFound() {}
}

/**
 * Play Billing for the subscriptions: loads the products, keeps the active purchases and writes
 * the premium flag KEY_IS_VIP (read by AdController.isVip) from what the store answers.
 */
class BillingHelper : PurchasesUpdatedListener {

    /**
     * Stays null until the first setupBillingClient call, which creates it; later calls reuse it.
     */
    var billingClient: BillingClient? = null
    val products: MutableList<QueryProductDetailsParams.Product> = ArrayList()
    val productDetailsList: ArrayList<ProductDetails> = ArrayList()
    /**
     * Holds only PURCHASED entries. queryPurchases replaces the list, while onPurchasesUpdated
     * adds to it, skipping tokens it already holds.
     */
    private val activePurchases: MutableList<Purchase> = ArrayList()
    /**
     * Null before setup, so until then setVip and the ad clearing after a purchase do nothing.
     */
    private var context: Context? = null

    var listener: PurchaseListener? = null
    val purchaseFragment: PurchaseListener? get() = listener

    /** Connects to the store; once connected, loads the products and the purchases. */
    fun setupBillingClient(activity: Activity) {
        context = activity.applicationContext
        // The client is reused, but startConnection runs again on every call.
        val client = billingClient ?: PlayStore.newBillingClient(activity.applicationContext, this)
            .also { billingClient = it }
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                Log.d(TAG, "onBillingSetupFinished: ${result.responseCode}")
                // Any other response loads nothing; a disconnection is only logged and is not
                // retried here.
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    queryProductDetails()
                    queryPurchases()
                }
            }

            override fun onBillingServiceDisconnected() {
                Log.d(TAG, "onBillingServiceDisconnected")
            }
        })
    }

    /** Loads the details of [products] (set by ProductLoader), connecting first if needed. */
    fun loadProducts(activity: Activity) {
        val client = billingClient
        // When the client is not ready, setup queries the products itself once it connects.
        if (client == null || !client.isReady) setupBillingClient(activity) else queryProductDetails()
    }

    private fun queryProductDetails() {
        val client = billingClient ?: return
        // With an empty products list, no query is made and productDetailsList keeps its old
        // contents.
        if (products.isEmpty()) return
        val params = QueryProductDetailsParams.newBuilder().setProductList(products.toList()).build()
        client.queryProductDetailsAsync(params) { result, details ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                // Only an OK answer replaces the list; after a failure the previously loaded
                // details stay.
                productDetailsList.clear()
                productDetailsList.addAll(details.productDetailsList)
            }
            Log.d(TAG, "productDetails: ${productDetailsList.map { it.productId }}")
        }
    }

    private fun queryPurchases() {
        val client = billingClient ?: return
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        client.queryPurchasesAsync(params) { result, purchases ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                activePurchases.clear()
                // Example: one PENDING and one PURCHASED subscription leave one active purchase,
                // so VIP becomes true; if every entry is PENDING, VIP becomes false.
                activePurchases.addAll(purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED })
                // The flag follows the store in both directions, so an empty answer clears
                // premium.
                setVip(activePurchases.isNotEmpty())
            }
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // A null list counts as empty, which leads to the failure branch.
        val bought = purchases?.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.orEmpty()
        // Cancellations and OK answers that hold only pending purchases both end in
        // onPurchaseFailed.
        if (result.responseCode == BillingClient.BillingResponseCode.OK && bought.isNotEmpty()) {
            bought.forEach { purchase ->
                if (!activePurchases.any { it.purchaseToken == purchase.purchaseToken }) activePurchases.add(purchase)
                // The acknowledgement's result is only logged; premium is set whether or not it
                // succeeds.
                if (!purchase.isAcknowledged) {
                    val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                    billingClient?.acknowledgePurchase(params) { Log.d(TAG, "acknowledged: ${it.responseCode}") }
                }
            }
            setVip(true)
            // A premium user gets no more ads: the cached ones are dropped.
            context?.let { AdController.create(it).clearAll() }
            listener?.onPurchaseSuccess()
        } else {
            Log.d(TAG, "onPurchasesUpdated: ${result.responseCode} ${result.debugMessage}")
            listener?.onPurchaseFailed()
        }
    }

    private fun setVip(isVip: Boolean) {
        val ctx = context ?: return
        AdConfigStore.getSettingsStore(ctx).mmkv?.putBoolean("KEY_IS_VIP", isVip)
    }

    /** The recurring price of [productId] as the store formats it; null before the products load. */
    fun getPrice(productId: String): String? =
        findProductDetails(productId, productDetailsList)?.subscriptionOfferDetails?.firstOrNull()
            ?.pricingPhases?.pricingPhaseList?.lastOrNull()?.formattedPrice

    /**
     * Checks the cached purchases only; one purchase can list several product ids.
     */
    fun isSubscribed(productId: String): Boolean = activePurchases.any { productId in it.products }

    /**
     * The activity is unused; the answer comes from the cached list.
     */
    fun hasActivePurchase(activity: Activity?): Boolean = activePurchases.isNotEmpty()

    /** Whether a subscription is active; also asks the store again (restore). */
    fun checkPurchase(activity: Activity): Boolean {
        if (billingClient == null) setupBillingClient(activity) else queryPurchases()
        // The purchase query answers asynchronously, so this returns the cached state from before
        // it.
        return hasActivePurchase(activity)
    }

    /** Starts the purchase of the first subscription offered. */
    fun launchPurchase(activity: Activity) {
        // Without a client this only connects; the purchase has to be started again once products
        // have loaded.
        val client = billingClient ?: run {
            setupBillingClient(activity)
            return
        }
        val details = productDetailsList.firstOrNull() ?: run {
            listener?.onProductNotFound()
            return
        }
        // If the product has no offer, nothing is launched and no listener is told.
        val offerToken = details.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: return
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(details)
                    .setOfferToken(offerToken)
                    .build()
            )
        ).build()
        // The outcome arrives later through onPurchasesUpdated.
        client.launchBillingFlow(activity, params)
    }

    companion object {
        @JvmField
        val TAG: String = "BillingHelper"

        @JvmField
        var instance: BillingHelper? = null

        @JvmStatic
        fun getInstance(): BillingHelper = AdController.factory.getBillingHelper()

        /**
         * Returns the same object as getInstance, typed as nullable.
         */
        @JvmStatic
        fun get(): BillingHelper? = getInstance()

        /**
         * Matches the exact product id; returns null while the list is empty.
         */
        @JvmStatic
        fun findProductDetails(productId: String, list: ArrayList<ProductDetails>): ProductDetails? =
            list.firstOrNull { it.productId == productId }
    }
}
