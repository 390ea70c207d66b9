package mediation

/**
 * The mediation adapter's listener that AdEventListener kind 4 (GMA's own adapter callback, merged
 * in by the shrinker) forwards to; the app never creates one.
 */
interface MediationListener
