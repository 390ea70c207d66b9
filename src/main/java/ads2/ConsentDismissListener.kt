/*
 * Forwards the UMP consent form's dismissal to the gathering listener, passing the possibly null
 * FormError unchanged.
 */
package ads2

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import consent.OnConsentGatheringCompleteListener

internal class ConsentDismissListener(
    private val listener: OnConsentGatheringCompleteListener
) : ConsentForm.OnConsentFormDismissedListener {

    override fun onConsentFormDismissed(formError: FormError?) {

        listener.onComplete(formError)
    }
}
