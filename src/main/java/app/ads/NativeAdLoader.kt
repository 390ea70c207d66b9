/*
 * Requests one native ad for the configured unit and fills a CustomNativeView with its assets.
 * loadAd builds the platform ad loader and attaches a NativeAdLoadedListener and a PreferenceFlow
 * listener, each given this loader and the caller's AdLoadListener, then fires the request.
 * bindView reads the nativeAd field and does nothing while it is null. A null adUnitId makes both
 * methods no-ops.
 */
package app.ads

import adcallbacks.NativeAdLoadedListener
import ads2.AdConstants2
import adlog.Logger
import admanager.AdLoadListener
import admanager.AdLoader
import com.google.android.gms.ads.AdLoader as AdLoaderBuilder
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import android.content.Context
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.norribex.jaltanor.admodule.manager.CustomNativeView
import java.util.Locale

class NativeAdLoader(val adUnitId: String?) : AdLoader {
    /**
     * Nothing in this class assigns it, so bindView works only once it has been set.
     */
    var nativeAd: NativeAd? = null

    companion object {
        val TAG = AdConstants2.LOG_TAG
    }

    override fun loadAd(context: Context, callback: AdLoadListener?): AdLoader {
        // With no ad unit nothing is requested, and the callback is never invoked on this path.
        if (adUnitId == null) return this

        val builder = AdLoaderBuilder.Builder(context, adUnitId)
        builder.forNativeAd(NativeAdLoadedListener(this, 4, callback))
        builder.withAdListener(PreferenceFlow(callback, 0, this))

        // Native ad options are handed straight to the builder's delegate
        try {
            builder.withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                    .build()
            )
        } catch (e: RemoteException) {
            // The failure is only logged, and the build continues with default native options, so
            // the load still goes ahead.
            Logger.logWarning("Failed to specify native ad options", e)
        }

        val adLoader = builder.build()
        val requestBuilder = AdRequest.Builder()
        // The request configuration is set globally on MobileAds before each load, so it also
        // applies to ad requests made later.
        MobileAds.setRequestConfiguration(RequestConfiguration.Builder().setTestDeviceIds(listOf("YOUR_TEST_DEVICE_ID")).build())
        adLoader.loadAd(requestBuilder.build())
        return this
    }

    override fun bindView(view: CustomNativeView) {
        if (adUnitId == null) return
        val ad = nativeAd ?: return

        try {
            // Read the ad's assets
            val store = ad.store
            val advertiser = ad.advertiser
            val headline = ad.headline
            val body = ad.body
            // Only the call-to-action read goes through safeCall, so a RemoteException there
            // yields null instead of ending the whole bind.
            val cta = safeCall { ad.callToAction }
            val rating = ad.starRating
            val icon = ad.icon

            // Without a NativeAdView container, binding stops before any asset view is registered.
            val adView = view.nativeAdView ?: return

            // Register clickable views
            view.callToActionView?.let { adView.setCallToActionView(it) }
            view.primaryView?.let { adView.setHeadlineView(it) }
            view.mediaView?.let { adView.setMediaView(it) }
            view.secondaryView?.visibility = View.VISIBLE

            // Secondary text is the store, the advertiser or nothing
            val secondaryText = when {
                // Store ads take priority, so a store ad that also has an advertiser still shows
                // the store value and registers the store view.
                CustomNativeView.isStoreAd(ad) -> {
                    adView.setStoreView(view.secondaryView)
                    store
                }

                !TextUtils.isEmpty(advertiser) -> {
                    adView.setAdvertiserView(view.secondaryView)
                    advertiser
                }

                else -> ""
            }

            // Set text content
            view.primaryView?.text = headline

            // Handle CTA formatting
            view.callToActionView?.apply {
                textSize = 18f
                val capitalizedCta = try {
                    // Lowercases the text and then capitalizes its first character, so "INSTALL
                    // NOW" becomes "Install now". A null cta stays null and the text falls back to
                    // the raw value.
                    cta?.lowercase(Locale.ROOT)?.replaceFirstChar { char -> char.uppercaseChar() }
                } catch (e: Exception) {
                    null
                }
                text = capitalizedCta ?: cta
                isAllCaps = false
            }

            // Setup secondary view and rating
            view.secondaryView?.let {
                it.text = secondaryText
                it.visibility = View.VISIBLE
                view.ratingBar?.visibility = View.GONE  // Hide rating when the secondary text is shown
            } ?: run {
                // Reached only when there is no secondary view. In that case a positive star
                // rating shows the rating bar with a maximum of five and registers it with the ad
                // view.
                if (rating != null && rating > 0.0) {
                    view.ratingBar?.visibility = View.VISIBLE
                    view.ratingBar?.max = 5
                    view.ratingBar?.let { adView.setStarRatingView(it) }
                }
            }

            // Handle icon
            if (icon != null) {
                view.iconView?.visibility = View.VISIBLE
                view.iconView?.setImageDrawable(icon.drawable)
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift
                // between ads that have an icon and ads that do not.
                view.iconView?.visibility = View.INVISIBLE
            }

            // Handle tertiary view
            view.tertiaryView?.let {
                it.text = body
                adView.setBodyView(it)
            }

            // Complete the setup
            adView.setNativeAd(ad)

        } catch (e: Exception) {
            // Any failure while binding is logged and swallowed, which can leave the view partly
            // filled.
            Log.d(TAG, "show: ${e.message}")
            e.printStackTrace()
        }
    }

    // Runs a remote call, logging and returning null on RemoteException
    private inline fun <T> safeCall(action: () -> T?): T? {
        return try {
            action()
        } catch (e: RemoteException) {
            Logger.logError("", e)
            null
        }
    }

}
