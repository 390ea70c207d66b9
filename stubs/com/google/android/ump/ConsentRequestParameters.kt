// Stand-in for the User Messaging Platform (not served here): what a consent-info request carries.
package com.google.android.ump

class ConsentRequestParameters(val consentDebugSettings: ConsentDebugSettings?) {
    class Builder {
        private var debugSettings: ConsentDebugSettings? = null
        fun setConsentDebugSettings(settings: ConsentDebugSettings?): Builder = apply { debugSettings = settings }
        fun build(): ConsentRequestParameters = ConsentRequestParameters(debugSettings)
    }
}
