package ads2

import android.content.Context
import com.norribex.jaltanor.admodule.data.AdManager
import com.tencent.mmkv.MMKV

/**
 * The ad settings store: the MMKV the ad code keeps its flags in (KEY_IS_VIP, purchase_case,
 * IS_FIRST_OPEN, CACHE_CONFIG) and the ad config read from it.
 */
class AdConfigStore {

    lateinit var context: Context
    var mmkv: MMKV? = null

    /** The config fetched this session (ConfigFetcher sets it); null until a fetch has finished. */
    var adManagement: AdManager? = null

    fun init() {
        if (mmkv == null) {
            MMKV.initialize(context, context.filesDir.absolutePath + "/mmkv", null)
            mmkv = MMKV.defaultMMKV()
        }
    }

    fun cachedConfig(): String? = mmkv?.getString("CACHE_CONFIG", null)

    /** The config bundled as an asset under [fileName]; null when there is none. */
    fun defaultConfig(fileName: String): String? =
        runCatching { context.assets.open(fileName).bufferedReader().use { it.readText() } }.getOrNull()

    fun adManagementInfo(): String = adManagement.toString()

    /** The fetched config if there is one, otherwise the cached one; null when neither exists. */
    fun getAdManager(): AdManager? = adManagement ?: AdManager.parse(cachedConfig())

    /** Ads are on when the config enables them; a premium (VIP) user never gets ads, whatever it says. */
    fun isAdsEnabled(): Boolean = getAdManager()?.isEnable == true && mmkv?.getBoolean("KEY_IS_VIP", false) != true

    fun isFetched(): Boolean = adManagement != null

    companion object {
        @JvmField
        var instance: AdConfigStore? = null

        @JvmField
        val provider: InstanceProvider = AdController.factory

        @JvmStatic
        fun getSettingsStore(context: Context): AdConfigStore = provider.getSettingsStore(context)
    }
}
