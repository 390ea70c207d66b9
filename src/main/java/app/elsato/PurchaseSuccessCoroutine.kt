/*
 * Only while the fragment is visible: re-enables continue, calls clearAll on an AdController
 * created from the context, and navigates to the next screen.
 */
package app.elsato

import ads2.AdController
import com.norribex.jaltanor.ui.fragment.PurchaseFragment

suspend fun PurchaseSuccessCoroutine(fragment: PurchaseFragment) {
        if (!fragment.isVisible) return
        val binding = fragment.binding!!
        binding.btnContinue.isEnabled = true
        fragment.context?.let { AdController.create(it).clearAll() }
        fragment.navigateNext()
    }
