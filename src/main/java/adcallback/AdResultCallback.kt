/*
 * Reports the picked BaseAdManager, which may be null, or an error message.
 */
package adcallback

import admanager.BaseAdManager

interface AdResultCallback {
    fun onAdResult(context: BaseAdManager?)
    fun onError(message: String?)
}
