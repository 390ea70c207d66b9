// Stand-in for Google Mobile Ads' ResponseInfo (GMA is not served here).
package com.google.android.gms.ads

class ResponseInfo(val mediationAdapterClassName: String?, val responseId: String?) {
    override fun toString(): String = "ResponseInfo(adapter=$mediationAdapterClassName, id=$responseId)"
}
