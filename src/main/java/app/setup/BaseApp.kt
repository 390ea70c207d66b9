package app.setup

import android.app.Application
import com.tencent.mmkv.MMKV

/**
 * The application base: the key-value store (MMKV, under filesDir/mmkv) that the premium flag, the
 * purchase case and the ad config live in is set up before anything reads it.
 */
open class BaseApp : Application() {
    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this, filesDir.absolutePath + "/mmkv", null)
    }
}
