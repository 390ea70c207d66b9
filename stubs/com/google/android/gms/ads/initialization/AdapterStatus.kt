// Stand-in for Google Mobile Ads' AdapterStatus (GMA is not served here).
package com.google.android.gms.ads.initialization

class AdapterStatus(val description: String, val latency: Int)
