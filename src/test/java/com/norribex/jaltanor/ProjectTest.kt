package com.norribex.jaltanor

import android.os.SystemClock
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import ads2.BillingHelper
import app.elsato.ElsaToFragmentArgs
import com.norribex.jaltanor.ui.fragment.ProjectFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import playstore.PlayStore

/** The new-project screen: name and format, background colour / photo / preset, create. */
@RunWith(RobolectricTestRunner::class)
class ProjectTest {

    /** The program from its start, then the project screen as the home screen opens it. */
    private fun projectScreen(premium: Boolean = false): AppRun {
        val app = AppRun()
        // Screens of other parts that are not in this build yet open as empty fragments.
        app.host.childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment = try {
                super.instantiate(classLoader, className)
            } catch (e: Fragment.InstantiationException) {
                Fragment()
            }
        }
        if (premium) {
            PlayStore.setPurchased(true)
            BillingHelper.getInstance().checkPurchase(app.activity)
            app.idle()
        }
        app.nav.navigate(R.id.projectFragment)
        app.idle()
        assertEquals("fragment_project", app.label)
        return app
    }

    private val AppRun.project get() = screen as ProjectFragment

    private fun <T : View> AppRun.view(id: Int): T = screen.requireView().findViewById(id)

    /** Lets the main looper and the background threads run until [done] holds. */
    private fun AppRun.waitFor(done: () -> Boolean) {
        val end = SystemClock.uptimeMillis() + 10_000
        while (!done()) {
            idle()
            Thread.sleep(10)
            assertTrue("timed out", SystemClock.uptimeMillis() < end)
        }
    }

    @Test
    fun nameAndFormatGoToCreate() {
        val app = projectScreen(premium = true)
        app.view<android.widget.EditText>(2131362113).setText("My cartoon")
        app.view<View>(2131362266).performClick()
        assertTrue(app.view<View>(2131362267).isShown)
        app.view<View>(2131362812).performClick()
        assertEquals("MP4", app.view<android.widget.TextView>(2131362824).text.toString())
        assertFalse(app.view<View>(2131362267).isShown)

        app.view<View>(2131362011).performClick()
        app.waitFor { app.label == "fragment_elsato" }
        val args = ElsaToFragmentArgs.fromBundle(app.nav.currentBackStackEntry!!.arguments!!)
        assertEquals("My cartoon", args.name)
        assertEquals("MP4", args.extension)
    }
}
