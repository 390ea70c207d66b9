/*
 * Wraps the User Messaging Platform consent flow for ads in one shared instance obtained through
 * getInstance. gatherConsent first requests a consent info update, then loads and shows the
 * consent form if one is required. A failure at either step is logged and handed to the listener.
 * The suspending overload turns that callback into a coroutine resume. canRequestAds and
 * isPrivacyOptionsRequired read the shared ConsentInformation, so they reflect whatever state the
 * last update left.
 */
package com.norribex.admodule.manager

import android.app.Activity
import android.content.Context
import com.norribex.admodule.analytics.AppLogger
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentInformation.PrivacyOptionsRequirementStatus
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class GoogleMobileAdsConsentManager private constructor(context: Context) {
    private val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)

    val canRequestAds: Boolean
        get() = consentInformation.canRequestAds()

    val isPrivacyOptionsRequired: Boolean
        get() = (consentInformation.privacyOptionsRequirementStatus ==
                PrivacyOptionsRequirementStatus.REQUIRED)

    fun gatherConsent(activity: Activity, onConsentGatheringCompleteListener: OnConsentGatheringCompleteListener) {
        // When this flag read from DataSaveManager.singleInstance is true, the request is forced
        // to be treated as coming from the EEA; otherwise default parameters are sent.
        val debugSetting = DataSaveManager.singleInstance.configDebug
        val params = if (debugSetting) {
            val debugSettings = ConsentDebugSettings.Builder(activity).setDebugGeography(DEBUG_GEOGRAPHY_EEA).build()
            ConsentRequestParameters.Builder().setConsentDebugSettings(debugSettings).build()
        } else {
            ConsentRequestParameters.Builder().build()
        }

        consentInformation.requestConsentInfoUpdate(activity, params, {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { loadAndShowError ->
                if (loadAndShowError != null) {
                    scopedLogger.w("loadAndShowError :: ${loadAndShowError.message}")
                }
                // The listener is called exactly once per gathering on either path; the error is
                // null when the form step succeeded.
                onConsentGatheringCompleteListener.consentGatheringComplete(loadAndShowError)
            }
        }, { requestConsentError ->
            scopedLogger.w("requestConsentError :: ${requestConsentError.message}")
            onConsentGatheringCompleteListener.consentGatheringComplete(requestConsentError)
        })
    }

    suspend fun gatherConsent(activity: Activity) = suspendCancellableCoroutine<Unit> { continuation ->
        gatherConsent(activity, ConsentCompleteCallback(continuation))
    }

    private class ConsentCompleteCallback(private val continuation: CancellableContinuation<Unit>) :
        OnConsentGatheringCompleteListener {
        override fun consentGatheringComplete(error: FormError?) {
            // Resumes with Unit whether or not error is set, so callers of the suspending overload
            // learn the outcome only by reading canRequestAds afterwards.
            continuation.resume(Unit)
        }
    }

    fun interface OnConsentGatheringCompleteListener {
        fun consentGatheringComplete(error: FormError?)
    }

    companion object {
        @Volatile
        private var instance: GoogleMobileAdsConsentManager? = null
        /**
         * Initializing the companion also sets the logger's base tag as a side effect.
         */
        private val scopedLogger = AppLogger.scoped("GoogleMobileAdsConsentManager").also {
            AppLogger.setBaseTag("Cem_ADS")
        }

        /**
         * Double-checked locking on the volatile field: only the context passed on the first call
         * is used, and later calls return that same instance.
         */
        fun getInstance(context: Context): GoogleMobileAdsConsentManager =
            instance ?: synchronized(this) {
                instance ?: GoogleMobileAdsConsentManager(context).also { instance = it }
            }
    }
}
