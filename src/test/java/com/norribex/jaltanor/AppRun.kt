package com.norribex.jaltanor

import ads2.AdConfigStore
import ads2.AdController
import ads2.BillingHelper
import android.graphics.PointF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.taltaza.TurnOnDialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.elsato.ActionFrameToElsaToArgs
import com.norribex.jaltanor.draw.bean.CanvasBean
import com.norribex.jaltanor.ui.fragment.ElsaToFragment
import org.junit.Assert.assertEquals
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

    /**
     * The editor as the frame-rate screen opens it (its Directions for action_frame_to_elsato), until the first frame
     * has its drawing layer.
     */
    fun openEditor(paths: Array<String?>? = null) {
        val directions = ActionFrameToElsaToArgs(CanvasBean(), paths, false, 0L, "Test", "gif", 10)
        nav.navigate(R.id.elsaToFragment, directions.arguments)
        idleUntil { (screen as? ElsaToFragment)?.frameViews?.firstOrNull()?.pvsTimeLine?.layers?.isNotEmpty() == true }
        assertEquals("fragment_elsato", label)
    }

    /** A finger pressed on [view] at [from], moved in [steps] steps to [to] and lifted, through the window. */
    fun stroke(view: View, from: PointF, to: PointF, steps: Int = 20) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float, y: Float, time: Long) {
            val event = MotionEvent.obtain(down, time, action, at[0] + x, at[1] + y, 0)
            activity.window.decorView.dispatchTouchEvent(event)
            event.recycle()
        }
        send(MotionEvent.ACTION_DOWN, from.x, from.y, down)
        for (i in 1..steps) {
            send(MotionEvent.ACTION_MOVE, from.x + (to.x - from.x) * i / steps, from.y + (to.y - from.y) * i / steps, down + i * 10L)
        }
        send(MotionEvent.ACTION_UP, to.x, to.y, down + 220)
        idle()
    }

    /** A press on a button, a moment after the last one (the editor's buttons ignore double taps). */
    fun press(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
        idle()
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
