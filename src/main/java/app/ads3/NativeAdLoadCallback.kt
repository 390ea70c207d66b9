/*
 * Bundles several unrelated callback roles in one class, and the constructor used decides which
 * role an instance plays, because the Any? fields hold different types per constructor. The
 * five-argument constructor's instances collect arguments into the TAG map, and e turns them into
 * a B7.c_2 that it appends to the shared list. The AdUnitItem constructor's instances retry
 * loadNative over a shrinking list of units until one loads. The FragmentActivity constructor's
 * instances put a loaded ad into a container and record its load state.
 */
package app.ads3

import adcallbacks.AdCallback
import adcallbacks.AdListener
import adcallbacks.AdLoadListener
import adcallbacks.AdLoader
import ads2.AdConstants2
import ads2.BannerConstants
import android.content.Context
import android.graphics.Rect
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.norribex.jaltanor.admodule.data.AdUnitItem
import com.norribex.jaltanor.admodule.manager.CustomNativeView
import com.google.android.gms.internal.ads.Zc

class NativeAdLoadCallback : S7.k_2, AdCallback, AdLoadListener {
    /**
     * The field names do not describe their contents: for example, TAG holds an inflated View, a
     * String key, a ViewGroup or an argument map, depending on the constructor, and each method
     * casts fields to its own role's types.
     */
    @JvmField val bannerConstants: Any?
    @JvmField val adLoaderKey: Any?
    @JvmField val bannerInfoKey: Any?
    @JvmField val arrayList: Any?
    @JvmField val failedKey: Any?
    @JvmField val context: Any?
    @JvmField val TAG: Any?

    constructor(context: Context) {
        adLoaderKey = WindowManager.LayoutParams()
        bannerInfoKey = Rect()
        arrayList = IntArray(2)
        failedKey = IntArray(2)
        this.context = context
        TAG = LayoutInflater.from(context).inflate(2131558427, null)
        bannerConstants = (TAG as View).findViewById<TextView>(2131362495)
        // window parameters for the floating panel that holds the inflated view
        val layoutParams = adLoaderKey as WindowManager.LayoutParams
        layoutParams.setTitle(NativeAdLoadCallback::class.java.simpleName)
        layoutParams.packageName = context.packageName
        layoutParams.type = 1002
        layoutParams.width = -2
        layoutParams.height = -2
        layoutParams.format = -3
        layoutParams.windowAnimations = 2132017158
        layoutParams.flags = 24
    }

    /**
     * Keys the map that the five-argument constructor creates in TAG; a repeated name replaces the
     * earlier value, and a null name is an ordinary key.
     */
    @Suppress("UNCHECKED_CAST")
    fun setArgument(name: Z7.f_2?, value: e8.g_2) {
        (TAG as HashMap<Z7.f_2?, e8.g_2>)[name] = value
    }

    /**
     * The annotation is dropped if loader.O returns true for the "value" class literal (checked
     * only when the class id equals w7.a_2.b) or for the class id itself; otherwise a B7.c_2 is
     * appended to the constructor's list.
     */
    @Suppress("UNCHECKED_CAST")
    override fun e() {
        val arguments = TAG as HashMap<Z7.f_2?, e8.g_2>
        val loader = bannerConstants as D2.d_2
        val annotationClassId = bannerInfoKey as Z7.b_2
        var skip = false
        if (annotationClassId == w7.a_2.b) {
            // Only a "value" argument held as e8.r_2 whose payload is an e8.p_2 is examined; any
            // other shape leaves skip false.
            val value = arguments[Z7.f_2.e("value")] as? e8.r_2
            if (value != null) {
                val classLiteral = value.a as? e8.p_2
                if (classLiteral != null) {
                    skip = loader.O(classLiteral.a.a)
                }
            }
        }
        if (skip) {
            return
        }
        if (loader.O(annotationClassId)) {
            return
        }
        val annotation = B7.c_2((adLoaderKey as A7.f_2).u(), arguments, failedKey as A7.V_2)
        (arrayList as MutableList<Any?>).add(annotation)
    }

    /**
     * Each call builds a fresh list, gets a visitor for it from the D2.d_2 in context, and wraps
     * that visitor in G3.n_2 together with this instance and the name.
     */
    override fun g(classId: Z7.b_2, name: Z7.f_2?): S7.k_2 {
        val list = ArrayList<Any?>()
        val source = A7.V_2.a_5
        val visitor = (context as D2.d_2).P(classId, source, list)
        return G3.n_2(visitor, this, name, list)
    }

    override fun onLoadFailed(error: NullPointerException?) {
        (arrayList as AdListener?)?.onAdFailed(failedKey as String?)
        // adLoaderKey is the banner key, with bannerInfoKey used only when it is null; for
        // example, (null, "home") looks up "home".
        val keyform = adLoaderKey as String? ?: bannerInfoKey as String?
        // get the banner info for this
        val info = (bannerConstants as BannerConstants).getBannerLoaded(keyform)
        info.loaded = true
        // A failed load still marks the entry loaded, but with time 0, whereas onSuccess stores
        // the current time.
        info.timeLoaded = 0L
        // onNativeLoaded stores ads in the nativeAds map of an AdConstants2 under their key, so a
        // loaded "native_backup" ad keeps this container visible.
        val adManager = AdConstants2.getInstance(context as Context)
        // the container stays visible only if a "native_backup" entry exists
        (TAG as ViewGroup).visibility =
            if (!adManager.nativeAds.containsKey("native_backup") &&
                !adManager.adRequests.containsKey("native_backup")
            ) View.GONE else View.VISIBLE
    }

    override fun j(name: Z7.f_2?): S7.l_2 {
        return Zc(context as D2.d_2, name, this)
    }

    /**
     * l, m and o each wrap their value differently but all store it through setArgument, so they
     * share the same map and replacement rule.
     */
    override fun l(name: Z7.f_2?, value: e8.f_2) {
        setArgument(name, e8.r_2(value))
    }

    override fun m(name: Z7.f_2?, value: Any?) {
        setArgument(name, D2.d_2.A(context as D2.d_2, name, value))
    }

    override fun o(name: Z7.f_2?, enumClassId: Z7.b_2, enumEntryName: Z7.f_2) {
        setArgument(name, e8.i(enumClassId, enumEntryName))
    }

    override fun onSuccess(data: Any?) {
        data as AdLoader
        val viewContext = context as Context
        val nativeAdView = CustomNativeView(viewContext)
        nativeAdView.contentMargin = CustomNativeView.dpToPx(0.0f)
        nativeAdView.contentPadding = CustomNativeView.dpToPx(4.0f)
        nativeAdView.initView(viewContext, null)
        nativeAdView.setTemplateType(2131558621)
        data.bind(nativeAdView)
        // add it to the view
        val container = TAG as ViewGroup
        // Clearing the container first leaves only the newest ad view, instead of one view per
        // successful load.
        container.removeAllViews()
        container.addView(nativeAdView)

        // This uses the same key choice as onLoadFailed, so both outcomes update the same banner
        // entry.
        val keyform = adLoaderKey as String? ?: bannerInfoKey as String?
        val info = (bannerConstants as BannerConstants).getBannerLoaded(keyform)
        info.loaded = true
        info.timeLoaded = System.currentTimeMillis()
    }

    /**
     * The failing unit is removed in place from the caller's list before the retry, so each
     * failure shortens the list by one; for example, [a, b, c] failing at a retries with [b, c].
     */
    @Suppress("UNCHECKED_CAST")
    override fun onNativeFailed(error: String?) {
        val adUnits = failedKey as MutableList<AdUnitItem>
        val key = TAG as String
        Log.d(AdConstants2.TAG, "onNativeFailed $key $error")
        adUnits.remove(bannerConstants as AdUnitItem)
        (adLoaderKey as AdConstants2).loadNative(context as Context, key, adUnits, arrayList as String, bannerInfoKey as CustomNativeView)
    }

    /**
     * The ad replaces any earlier one under key in nativeAds before it is bound, and the banner
     * named by the arrayList string is then marked loaded now.
     */
    override fun onNativeLoaded(view: AdLoader) {
        val key = TAG as String
        Log.d(AdConstants2.TAG, "onNativeLoaded $key: ${h6.l_2().d(bannerConstants as AdUnitItem)}")
        val adManager = adLoaderKey as AdConstants2
        adManager.nativeAds[key] = view
        AdConstants2.notifyNativeLoaded(adManager, key, view)
        view.bind(bannerInfoKey as CustomNativeView)
        val info = adManager.getBannerLoaded(arrayList as String)
        info.loaded = true
        info.timeLoaded = System.currentTimeMillis()
    }

    /**
     * TAG is the ad key, arrayList the banner key, failedKey the remaining units and bannerInfoKey
     * the view to bind.
     */
    constructor(TAG: String, bannerConstants: AdUnitItem, adLoaderKey: AdConstants2, bannerInfoKey: CustomNativeView, arrayList: String, failedKey: MutableList<AdUnitItem>, context: Context) {
        this.TAG = TAG
        this.bannerConstants = bannerConstants
        this.adLoaderKey = adLoaderKey
        this.bannerInfoKey = bannerInfoKey
        this.arrayList = arrayList
        this.failedKey = failedKey
        this.context = context
    }

    /**
     * context is set to the same D2.d_2 as bannerConstants, and TAG starts as an empty map for
     * setArgument.
     */
    constructor(bannerConstants: D2.d_2, adLoaderKey: A7.f_2, bannerInfoKey: Z7.b_2, arrayList: MutableList<Any?>, failedKey: A7.V_2) {
        this.bannerConstants = bannerConstants
        this.adLoaderKey = adLoaderKey
        this.bannerInfoKey = bannerInfoKey
        this.arrayList = arrayList
        this.failedKey = failedKey
        context = bannerConstants
        TAG = HashMap<Z7.f_2?, e8.g_2>()
    }

    constructor(context: FragmentActivity, TAG: ViewGroup, bannerConstants: BannerConstants, adLoaderKey: String?, bannerInfoKey: String?, arrayList: AdListener?, failedKey: String?) {
        this.context = context
        this.TAG = TAG
        this.bannerConstants = bannerConstants
        this.adLoaderKey = adLoaderKey
        this.bannerInfoKey = bannerInfoKey
        this.arrayList = arrayList
        this.failedKey = failedKey
    }

    constructor(context: E1.e_2, TAG: E1.e_2, bannerConstants: E1.e_2, adLoaderKey: E1.e_2, bannerInfoKey: B1.v_2, arrayList: B1.x_2) {
        failedKey = W1.d_2.a(150, X5.c_2(this, 3))
        this.context = context
        this.TAG = TAG
        this.bannerConstants = bannerConstants
        this.adLoaderKey = adLoaderKey
        this.bannerInfoKey = bannerInfoKey
        this.arrayList = arrayList
    }
}
