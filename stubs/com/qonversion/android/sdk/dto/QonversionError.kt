// Stand-in for the Qonversion SDK (not served here): the error its callbacks may report.
package com.qonversion.android.sdk.dto

class QonversionError(val description: String)
