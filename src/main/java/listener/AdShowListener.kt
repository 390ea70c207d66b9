package listener

import com.norribex.jaltanor.admodule.enums.AdNetwork

/**
 * What AdShower reports for one placement: shown, closed, or not shown at all.
 */
interface AdShowListener {
    fun onShowed(network: AdNetwork) {}
    fun onDismissed(network: AdNetwork) {}
    fun onShowFailed(message: String)
}
