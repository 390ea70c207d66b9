/*
 * Registers three subscription product ids with the shared billing helper and then asks it to load
 * their details for the activity; it does nothing when no helper instance exists.
 */
package app.setup

import ads2.BillingHelper
import com.norribex.jaltanor.MainActivity
import com.android.billingclient.api.QueryProductDetailsParams

class ProductLoader(val activity: MainActivity) {

    suspend fun load() {
        val helper = BillingHelper.getInstance()
        if (helper != null) {
            val productIds = listOf(
                "com.norribex.draw.animation.weekly",
                "com.norribex.draw.animation.yearly",
                "com.norribex.draw.animation.weekly.trial"
            )
            val products = helper.products
            // The list is cleared first so that a repeated load replaces it instead of adding the
            // same three products again.
            products.clear()
            for (productId in productIds) {
                val builder = QueryProductDetailsParams.Product.newBuilder()
                builder.setProductId(productId)
                // All three products are queried as subscriptions.
                builder.setProductType("subs")
                if (productId == null) {
                    throw IllegalArgumentException("Product id must be provided.")
                }
                val product = builder.build()
                products.add(product)
            }
            helper.loadProducts(activity)
        }
    }
}
