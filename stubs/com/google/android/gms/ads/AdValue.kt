// Stand-in for Google Mobile Ads' AdValue (GMA is not served here).
package com.google.android.gms.ads

class AdValue(val precisionType: Int, val currencyCode: String, val valueMicros: Long)
