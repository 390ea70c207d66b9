// Stand-in for Google Mobile Ads' MediaContent (GMA is not served here): the image or video of a
// native ad, shown in its MediaView.
package com.google.android.gms.ads

interface MediaContent
