/*
 * Shows a banner ad in the dialog's banner layout, named by placement and screen; nothing happens
 * without an attached activity.
 */
package app.taltaza

import ads2.AdController
import app.callbacks.CallbackAdapter

internal fun showBannerAd(receiver: MakeVideoDialog) {
    val activity = receiver.activity
    if (activity != null) {
        AdController.getAdController(receiver.requireContext()).showBanner(
            activity,
            receiver.binding!!.layoutBanner.root,
            "banner_detail",
            CallbackAdapter(receiver, 1),
            "MakeVideoDialog"
        )
    }
}
