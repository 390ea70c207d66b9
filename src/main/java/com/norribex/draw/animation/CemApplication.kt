/*
 * At application start, after the base setup, clears the ad module's debug flag and initializes
 * Monet with this context, both keys and the true flag.
 */
package com.norribex.draw.animation

import app.BaseApplication
import com.norribex.admodule.manager.DataSaveManager
import com.norribex.admodule.nextgen.Monet

class CemApplication : BaseApplication() {
    override fun onCreate() {
        super.onCreate()
        DataSaveManager.getSingleInstance().setBuildConfigDebug(false)

        Monet.initialize(
            this,
            "YOUR_APP_KEY",
            true,
            "YOUR_SECRET_KEY"
        )
    }
}
