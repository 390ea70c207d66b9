package com.norribex.admodule.nextgen

import com.google.android.gms.ads.LoadAdError

/**
 * Why a unit did not load: the network's load error, a network the loaders do not support, or a
 * unit key with no units configured.
 */
sealed class AdError(message: String) : Exception(message) {
    class LoadFailed(val error: LoadAdError) : AdError(error.message)

    class NetworkNotSupported(val network: String) : AdError("Network not supported: $network")

    class EmptyUnits : AdError("No ad units configured")
}
