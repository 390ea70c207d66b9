/*
 * Holds one ad unit entry from the ad configuration and converts it to and from JSON with Moshi.
 * Each JSON helper turns the org.json object or array into text and hands it to a Moshi adapter,
 * or does the reverse. On null input or any exception, a helper returns null, or an empty list for
 * arrays, and prints the stack trace. getAdSize maps the stored ad_size string to an AdMob AdSize.
 * The Parcelable methods pass the same fields between components.
 */
package com.norribex.admodule.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.android.gms.ads.AdSize
import com.squareup.moshi.Json
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import org.json.JSONArray
import org.json.JSONObject

@Keep
data class AdUnitItem(
        @Json(name = "network") val adNetwork: String? = null,
        @Json(name = "unit_id") val adUnit: String? = null,
        @Json(name = "enable") var enableUnit: Boolean = true,
        @Json(name = "ad_size") val adSize: String? = null,
        @Json(name = "placement_id") val placementId: String? = null,
        @Json(name = "ads_type") val adsType: String? = null,
        @Json(name = "allowPreLoad") val allowPreLoad: Boolean = false,
        @Json(name = "allowReLoad") val allowReLoad: Boolean = false,
) : Parcelable {
    companion object {
        /**
         * KotlinJsonAdapterFactory builds adapters by reflection, so keys missing from the JSON
         * keep their constructor defaults; for example, a missing "enable" leaves enableUnit true.
         */
        private val moshi: Moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()

        /**
         * This List<AdUnitItem> type backs both list adapters below.
         */
        private val typeList = Types.newParameterizedType(List::class.java, AdUnitItem::class.java)

        private val adapterJSONArray = moshi.adapter<List<AdUnitItem>>(typeList)

        private val adapterJson = moshi.adapter<List<AdUnitItem>>(typeList)

        private val adapter = moshi.adapter(AdUnitItem::class.java)

        @JvmStatic
        fun getAdSize(adSize: String?): AdSize? {
            if (adSize != null) {
                return when (adSize) {
                    "banner" -> AdSize.BANNER
                    "large_banner" -> AdSize.LARGE_BANNER
                    "medium_banner" -> AdSize.MEDIUM_RECTANGLE
                    "full_banner" -> AdSize.FULL_BANNER
                    "leaderboard" -> AdSize.LEADERBOARD
                    else -> null
                }
            }
            return null
        }

        @JvmStatic
        fun toString(adUnitItem: AdUnitItem?): String? {
            if (adUnitItem == null) return null
            return try {
                adapter.toJson(adUnitItem)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        @JvmStatic
        fun arrayFromJson(jsonArray: JSONArray?): List<AdUnitItem> {
            if (jsonArray == null) return listOf()
            try {
                return adapterJson.fromJson(jsonArray.toString()) ?: listOf()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return listOf()
        }

        @JvmStatic
        fun fromJson(jsonObject: JSONObject?): AdUnitItem? {
            if (jsonObject == null) return null
            return try {
                adapter.fromJson(jsonObject.toString())
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        @JvmStatic
        fun jsonFromArray(unitItem: List<AdUnitItem>?): JSONArray? {
            if (unitItem.isNullOrEmpty()) return null
            return try {
                JSONArray(adapterJSONArray.toJson(unitItem))
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        @JvmStatic
        fun toJson(adUnitItem: AdUnitItem?): JSONObject? {
            if (adUnitItem == null) return null
            return try {
                JSONObject(adapter.toJson(adUnitItem))
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<AdUnitItem> = object : Parcelable.Creator<AdUnitItem> {
            override fun createFromParcel(parcel: Parcel) = AdUnitItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
            )

            override fun newArray(size: Int): Array<AdUnitItem?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Keep this order in step with createFromParcel. Adding or reordering a field here without the
     * same change there shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(adNetwork)
        dest.writeString(adUnit)
        dest.writeInt(if (enableUnit) 1 else 0)
        dest.writeString(adSize)
        dest.writeString(placementId)
        dest.writeString(adsType)
        dest.writeInt(if (allowPreLoad) 1 else 0)
        dest.writeInt(if (allowReLoad) 1 else 0)
    }
}
