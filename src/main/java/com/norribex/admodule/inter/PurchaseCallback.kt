/*
 * Callback contract for reporting purchase outcomes, billing setup and granted items.
 */
package com.norribex.admodule.inter

interface PurchaseCallback {
    fun onPurchaseSuccess()
    fun onPurchaseFailed()
    fun onBillingSetupFinished()
    fun onItemSuccess(productId: String, quantity: Int)
}
