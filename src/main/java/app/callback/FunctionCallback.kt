/*
 * Adapts one optional function to both a flow transform and an ad-load result: load success and
 * failure call it with true or false, and transform passes the flow source through it.
 */
package app.callback

import flow.FlowCallback
import flow.FlowSource
import load.AdLoadCallback
import load.AdLoader

class FunctionCallback(val block: Function1<Any?, Any?>?, kind: Int) : FlowCallback<Any?>, AdLoadCallback<AdLoader> {

    init {
        // Kind 1 accepts a missing block; every other kind needs produceNewData.
        if (kind != 1 && block == null) {
            throw NullPointerException("produceNewData")
        }
    }

    override fun onSuccess(data: AdLoader) {
        block?.invoke(true)
    }

    override fun onFailure(e: NullPointerException) {
        block?.invoke(false)
    }

    override fun transform(source: FlowSource): Any? {
        // A kind 1 instance built without a block throws here.
        return block!!.invoke(source)
    }
}
