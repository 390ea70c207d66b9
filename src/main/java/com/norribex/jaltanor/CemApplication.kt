package com.norribex.jaltanor

import admanager.AdManager
import admanager.AppSession
import admanager.MmkvErrorHandler
import admanager.MmkvStore
import admanager.SessionLifecycleCallbacks
import android.app.Application
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import appcomponent.GeneratedComponent
import appinit.AppInitializer
import appsetup.AppSetup
import appstart.AppStarter
import com.appsflyer.adrevenue.AppsFlyerAdRevenue
import com.tencent.mmkv.MMKV
import componentmanager.ComponentHolder
import componentprovider.ComponentProvider
import java.lang.ref.WeakReference
import supplier.ContextSupplier

/**
 * Application entry that wires components, the session, the ad manager's context, storage and ad
 * revenue tracking.
 */
class CemApplication : Application(), ComponentProvider {

    val componentManager: ComponentHolder = ComponentHolder(ContextSupplier(this))
    private var initialized = false

    override fun getComponent(): Any {
        return this.componentManager.component
    }

    fun initComponent() {
        if (!this.initialized) {
            this.initialized = true
            this.componentManager.component as GeneratedComponent
        }

        // Application.onCreate's super call happens here, so onCreate reaches it only through
        // initComponent.
        super.onCreate()
    }

    override fun onCreate() {
        initComponent()
        // Initialize session management (idempotent)
        val lock = AppSession.lock
        if (AppSession.instance == null) {
            // Double-checked under AppSession.lock, so the init, setup, start and session
            // registration run at most once.
            synchronized(lock) {
                if (AppSession.instance == null) {
                    AppInitializer.init(this)
                    AppSetup.setup(this)
                    AppStarter.start(this)
                    val session = AppSession(this)
                    registerActivityLifecycleCallbacks(SessionLifecycleCallbacks(session))
                    ProcessLifecycleOwner.get().lifecycle.addObserver(session)
                    AppSession.instance = session
                }
            }
        }
        // Initialize ad manager with app context
        val adManager = AdManager
        val applicationContext: Context = applicationContext
        // The context is stored only while the weak reference is empty. MMKV is set up only in
        // that branch and only if the store has none.
        if (adManager.contextRef.get() == null) {
            adManager.contextRef = WeakReference(applicationContext.applicationContext)
            val mmkvStore = MmkvStore
            if (mmkvStore.mmkv == null) {
                MMKV.initialize(
                    applicationContext,
                    applicationContext.filesDir.absolutePath + "/mmkv",
                    MmkvErrorHandler(applicationContext)
                )
                mmkvStore.mmkv = MMKV.defaultMMKV()
            }
        }

        val appsFlyerAdRevenue =
            AppsFlyerAdRevenue.Builder(this)
                .build()
        AppsFlyerAdRevenue.initialize(appsFlyerAdRevenue)
    }
}
