package app.setup

import ads2.BillingHelper
import com.norribex.jaltanor.MainActivity
import com.google.android.gms.internal.ads.w7_2
import t1.y_2

class ProductLoader(val activity: MainActivity) {

    suspend fun load() {
        // Without a BillingHelper instance, no products are loaded.
        val helper = BillingHelper.getInstance()
        if (helper != null) {
            val productIds = listOf(
                "com.norribex.draw.animation.weekly",
                "com.norribex.draw.animation.yearly",
                "com.norribex.draw.animation.weekly.trial"
            )
            val products = helper.products
            // Cleared first so repeated loads do not append duplicate entries.
            products.clear()
            for (productId in productIds) {
                val builder = w7_2(0)
                builder.a = productId
                // All three ids are queried as subscriptions.
                builder.b = "subs"
                if (productId == null) {
                    throw IllegalArgumentException("Product id must be provided.")
                }
                val product = y_2(builder)
                products.add(product)
            }
            helper.loadProducts(activity)
        }
    }
}
