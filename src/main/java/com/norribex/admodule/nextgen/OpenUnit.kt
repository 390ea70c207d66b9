package com.norribex.admodule.nextgen

/**
 * A loaded unit an open placement can show: an app open ad or a native ad shown as open.
 */
sealed interface OpenUnit
