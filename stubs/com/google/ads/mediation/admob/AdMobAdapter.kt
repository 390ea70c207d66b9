// Stand-in for Google Mobile Ads' AdMob adapter class (GMA is not served here): only named as the
// key of a request's network extras.
package com.google.ads.mediation.admob

class AdMobAdapter
