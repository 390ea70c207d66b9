package app.setup

import android.os.Bundle
import n0.D_2

data class ActionToPurchase(val desScreenName: String?, val fromScreenName: String) : D_2 {
    override fun b(): Int = 2131361865

    /**
     * Keys mirror the property names, and a null desScreenName is stored as null.
     */
    override fun a(): Bundle {
        val bundle = Bundle()
        bundle.putString("desScreenName", desScreenName)
        bundle.putString("fromScreenName", fromScreenName)
        return bundle
    }
}
