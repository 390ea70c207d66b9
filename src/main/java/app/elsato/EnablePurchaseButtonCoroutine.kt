package app.elsato

import com.norribex.jaltanor.ui.fragment.PurchaseFragment

/**
 * Re-enables the purchase button, but only while the fragment is visible; otherwise it returns
 * without touching the binding.
 */
suspend fun EnablePurchaseButtonCoroutine(fragment: PurchaseFragment) {
        if (!fragment.isVisible) return
        val binding = fragment.binding!!
        binding.purchaseButton.isEnabled = true
    }
