package adcallback

import com.norribex.jaltanor.admodule.enums.AdNetwork

/** Which network's ad was closed. */
class AdInfo(val network: AdNetwork?)
