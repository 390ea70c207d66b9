// Stand-in for the User Messaging Platform (not served here): no consent form is ever shown.
package com.google.android.ump

interface ConsentForm {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(formError: FormError?)
    }
}
