// Stand-in for Google Mobile Ads' mediation adapter base (not served here): only named as a type.
package com.google.ads.mediation

abstract class AbstractAdViewAdapter
