/*
 * Only while the fragment is visible, re-enables the purchase button and, after 200 ms, posts a
 * PurchaseFragmentRunnable on the main looper carrying the root layout, the result_error text and
 * the activity.
 */
package app.elsato

import android.os.Handler
import android.os.Looper
import app.message.PurchaseFragmentRunnable
import com.norribex.jaltanor.R
import com.norribex.jaltanor.ui.fragment.PurchaseFragment

suspend fun ShowMessageCoroutine(fragment: PurchaseFragment) {
        if (!fragment.isVisible) return
        val binding = fragment.binding!!
        binding.purchaseButton.isEnabled = true
        val activity = fragment.activity
        // The text is resolved now, while the fragment is known to be visible, rather than inside
        // the delayed runnable.
        val msg = fragment.getString(R.string.result_error)
        Handler(Looper.getMainLooper()).postDelayed(
            PurchaseFragmentRunnable(binding.rootLayout, msg, activity, 2),
            200
        )
    }
