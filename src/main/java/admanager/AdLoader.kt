package admanager

import android.content.Context
import com.norribex.jaltanor.admodule.manager.CustomNativeView

/** A native ad unit: load it, then bind the loaded ad into a native view. */
interface AdLoader {
    fun loadAd(context: Context, callback: AdLoadListener?): AdLoader
    fun bindView(view: CustomNativeView)
}
