// Stand-in for the User Messaging Platform (not served here): what a consent-info request carries.
package com.google.android.ump

class ConsentRequestParameters(val consentDebugSettings: ConsentDebugSettings?)
