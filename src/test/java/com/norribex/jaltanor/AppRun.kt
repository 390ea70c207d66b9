package com.norribex.jaltanor

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Test helper: the program's start (MainActivity under Robolectric) and a look at where it is. */
class AppRun {
    init {
        // A served ad SDK (AppLovin) ends the process on an uncaught exception unless a handler was
        // set before it started; this one only reports it, as the test JVM does without one.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                System.err.print("Exception in thread \"${thread.name}\" ")
                e.printStackTrace()
            }
        }
    }

    val controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()
    val activity: MainActivity get() = controller.get()

    init {
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    val host: NavHostFragment
        get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment

    val nav: NavController get() = host.navController

    /** The label of the current destination, e.g. "fragment_splash". */
    val label: String? get() = nav.currentDestination?.label?.toString()

    /** The fragment on screen. */
    val screen: Fragment get() = host.childFragmentManager.primaryNavigationFragment!!
}
