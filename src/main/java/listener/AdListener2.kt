package listener

/**
 * The outcome of an app-open load; a failure comes as an exception object holding the message.
 */
interface AdListener2 {
    fun onSuccess(result: AdResult)
    fun onFailure(error: NullPointerException)
}
