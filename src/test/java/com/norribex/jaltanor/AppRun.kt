package com.norribex.jaltanor

import ads2.AdConfigStore
import ads2.AdController
import ads2.BillingHelper
import android.os.Looper
import app.taltaza.TurnOnDialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Test helper: the program's start (MainActivity under Robolectric) and a look at where it is. */
class AppRun {
    val controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()
    val activity: MainActivity get() = controller.get()

    init {
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    val host: NavHostFragment
        get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment

    val nav: NavController get() = host.navController

    /** Runs what the main looper has queued until [done] (its clock stands still: the tries count, 10 s in all). */
    fun idleUntil(done: () -> Boolean) {
        var tries = 0
        while (!done()) {
            idle()
            Thread.sleep(10)
            check(++tries < 1000) { "timed out" }
        }
    }

    /** Lets the main looper's time pass, 50 ms a step, until [done] or [timeoutMs] of real time. */
    fun waitWhileTimePasses(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    /** The label of the current destination, e.g. "fragment_splash". */
    val label: String? get() = nav.currentDestination?.label?.toString()

    /** The fragment on screen. */
    val screen: Fragment get() = host.childFragmentManager.primaryNavigationFragment!!

    companion object {
        /** A fresh install: the app-wide stores an earlier test's application built are dropped. */
        fun freshInstall() {
            AdConfigStore.instance = null
            BillingHelper.instance = null
            AdController.instance = null
            TurnOnDialogFragment.active = false
        }
    }
}
