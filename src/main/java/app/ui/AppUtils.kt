/*
 * Context and UI helpers: a named preferences DataStore, screen width, loading asset bitmaps
 * scaled to the screen, a connectivity check and opening the app's store page with a web fallback.
 * The helpers share no state, and each reads what it needs from its receiver.
 */
package app.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import base.UiContext
import java.io.IOException
import kotlin.io.use

object AppUtils {

    val Context.dataStore: DataStore<Preferences> by preferencesDataStore("DATA_STORE")

    fun Context.getScreenWidth(): Int = resources.displayMetrics.widthPixels

    /**
     * Decodes in two passes. The first pass reads only the bounds; the second reopens the asset,
     * because the first pass consumed the stream, and decodes with inSampleSize. A non-null
     * maxSize becomes the sample size directly. Otherwise the factor doubles until both reduced
     * dimensions fall below the screen's. A 4000x3000 image on a 1080x2340 screen gives factor 4,
     * because the width is still 2000 at factor 2. IO errors are printed and rethrown.
     */
    fun Context.loadBitmapFromAssets(fileName: String, maxSize: Int?): Bitmap? {
        try {
            return assets.open(fileName).use { stream ->
                val options = BitmapFactory.Options()
                options.apply { inJustDecodeBounds = true }
                BitmapFactory.decodeStream(stream, null, options)
                val scaleFactor = maxSize ?: run {
                    val imageHeight: Int = options.outHeight
                    val imageWidth: Int = options.outWidth
                    val screenWidth: Int = getScreenWidth()
                    val screenHeight: Int = resources.displayMetrics.heightPixels
                    var factor = 1
                    if (imageHeight > screenHeight || imageWidth > screenWidth) {
                        while (imageHeight / factor >= screenHeight || imageWidth / factor >= screenWidth) {
                            factor *= 2
                        }
                    }
                    factor
                }
                options.inSampleSize = scaleFactor
                options.inJustDecodeBounds = false
                assets.open(fileName).use { second -> BitmapFactory.decodeStream(second, null, options) }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        }
    }

    /**
     * True only when the active network has cellular, Wi-Fi or transport 3; with no active network
     * or no capabilities, the result is false.
     */
    fun Context.isNetworkAvailable(): Boolean {
        val connectivityManager: ConnectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities: NetworkCapabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        val hasCellular = capabilities.hasTransport(0)
        if (hasCellular) {
            return true
        } else {
            val hasWifi = capabilities.hasTransport(1)
            if (hasWifi) {
                return true
            } else {
                return capabilities.hasTransport(3)
            }
        }
    }

    /**
     * Tries the market: link first. If no activity handles it, opens the web page instead without
     * the extra flags, and any failure there propagates.
     */
    fun UiContext.openPlayStore() {
        val scheme = Uri.parse("market://details?id=com.example.app")
        val marketIntent = Intent(Intent.ACTION_VIEW, scheme).apply {
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        }
        try {
            startActivity(marketIntent)
        } catch (_: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.example.app")
                )
            )
        }
    }
}
