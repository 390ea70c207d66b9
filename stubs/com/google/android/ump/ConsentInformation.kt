// Stand-in for the User Messaging Platform (not served here): the consent-info update listeners, and
// consent information that needs no consent (no form, ads may be requested).
package com.google.android.ump

import android.app.Activity

interface ConsentInformation {
    enum class PrivacyOptionsRequirementStatus { NOT_REQUIRED, REQUIRED, UNKNOWN }

    fun canRequestAds(): Boolean = true

    val privacyOptionsRequirementStatus: PrivacyOptionsRequirementStatus
        get() = PrivacyOptionsRequirementStatus.NOT_REQUIRED

    /** Answers at once: the consent information is up to date. */
    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener,
    ) {
        onSuccess.onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(formError: FormError)
    }
}
