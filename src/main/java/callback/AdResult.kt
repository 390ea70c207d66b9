package callback

/** A loaded ad as the ad store keeps it (AdConstants.loadedAds). */
interface AdResult
