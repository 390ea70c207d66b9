// Stand-in for the User Messaging Platform (not served here): debug settings of a consent request.
package com.google.android.ump

class ConsentDebugSettings(val isTestDevice: Boolean)
