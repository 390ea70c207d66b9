/*
 * Asks the shared billing helper whether a purchase exists and, if not, starts the purchase flow;
 * without a helper it returns at once.
 */
package app.elsato

import androidx.fragment.app.FragmentActivity
import ads2.BillingHelper

suspend fun adCheckCoroutine(activity: FragmentActivity) {
    val helper = BillingHelper.instance ?: return
    if (!helper.checkPurchase(activity)) {
        BillingHelper.instance?.launchPurchase(activity)
    }
}
