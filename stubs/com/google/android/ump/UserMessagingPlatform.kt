// Stand-in for the User Messaging Platform (not served here): the form-load failure listener.
package com.google.android.ump

object UserMessagingPlatform {
    fun interface OnConsentFormLoadFailureListener {
        fun onConsentFormLoadFailure(error: FormError)
    }
}
