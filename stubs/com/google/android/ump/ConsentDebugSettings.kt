// Stand-in for the User Messaging Platform (not served here): debug settings of a consent request.
package com.google.android.ump

import android.content.Context

class ConsentDebugSettings(val isTestDevice: Boolean) {
    object DebugGeography {
        const val DEBUG_GEOGRAPHY_DISABLED = 0
        const val DEBUG_GEOGRAPHY_EEA = 1
    }

    class Builder(context: Context) {
        private var geography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED
        fun setDebugGeography(debugGeography: Int): Builder = apply { geography = debugGeography }
        fun build(): ConsentDebugSettings = ConsentDebugSettings(true)
    }
}
