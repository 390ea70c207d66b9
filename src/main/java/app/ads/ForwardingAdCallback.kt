/*
 * Passes every success and failure straight to the wrapped AdCallback. Both kinds take the same
 * path, so the kind value has no effect on the behaviour.
 */
package app.ads

import handlers.AdCallback
import listener.AdListener2
import listener.AdResult

class ForwardingAdCallback(cb: AdCallback, kind: Int) : AdListener2 {

    val kind: Int = kind
    val delegate: AdListener2 = cb

    override fun onSuccess(result: AdResult) {
        when (kind) {
            0 -> delegate.onSuccess(result)
            else -> delegate.onSuccess(result)
        }
    }

    override fun onFailure(error: NullPointerException) {
        when (kind) {
            0 -> delegate.onFailure(error)
            else -> delegate.onFailure(error)
        }
    }

}
