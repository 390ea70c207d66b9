// Stand-in additions for Google Mobile Ads' native views (GMA is not served here), in the property
// form that GMA's Java getters and setters give Kotlin callers (the ad module's native templates):
// the asset views a NativeAdView is told of, a native ad's media (none here) and a MediaView's media.
package com.google.android.gms.ads.nativead

import android.view.View
import com.google.android.gms.ads.MediaContent
import java.util.WeakHashMap

private val assetViews = WeakHashMap<NativeAdView, HashMap<String, View?>>()

private fun NativeAdView.asset(name: String): View? = assetViews[this]?.get(name)

private fun NativeAdView.remember(name: String, view: View?) {
    assetViews.getOrPut(this) { HashMap() }[name] = view
}

var NativeAdView.headlineView: View?
    get() = asset("headline")
    set(value) { remember("headline", value); setHeadlineView(value) }

var NativeAdView.bodyView: View?
    get() = asset("body")
    set(value) { remember("body", value); setBodyView(value) }

var NativeAdView.callToActionView: View?
    get() = asset("cta")
    set(value) { remember("cta", value); setCallToActionView(value) }

var NativeAdView.mediaView: MediaView?
    get() = asset("media") as MediaView?
    set(value) { remember("media", value); setMediaView(value) }

/** No native ad here carries an image or video. */
val NativeAd.mediaContent: MediaContent?
    get() = null

private val mediaContents = WeakHashMap<MediaView, MediaContent?>()

var MediaView.mediaContent: MediaContent?
    @JvmName("readMediaContent") get() = mediaContents[this]
    @JvmName("putMediaContent") set(value) { mediaContents[this] = value }

fun MediaView.setMediaContent(mediaContent: MediaContent?) {
    this.mediaContent = mediaContent
}
