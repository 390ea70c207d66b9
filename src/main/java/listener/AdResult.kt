package listener

/** Whatever a successful ad load hands back (the manager holding the ad). */
interface AdResult
