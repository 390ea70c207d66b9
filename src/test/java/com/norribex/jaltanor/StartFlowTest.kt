package com.norribex.jaltanor

import ads2.AdConfigStore
import ads2.AdController
import ads2.BillingHelper
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.elsato.ActionMainToPolicy
import app.elsato.SplashToMainAction
import app.setup.ActionToPurchase
import app.taltaza.ExitDialogFragment
import app.taltaza.TurnOnDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import playstore.PlayStore
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartFlowTest {

    /** Each test is a fresh install: the app-wide stores of an earlier test's process are dropped. */
    @Before
    fun freshInstall() {
        AdConfigStore.instance = null
        BillingHelper.instance = null
        AdController.instance = null
        TurnOnDialogFragment.active = false
    }

    @After
    fun storeAnswersUnpaid() = PlayStore.setPurchased(false)

    @Test
    fun splashSendsAPremiumUserToOnboardingFirstAndHomeLater() {
        PlayStore.setPurchased(true)
        val first = AppRun()
        assertEquals("fragment_splash", first.label)
        first.waitFor { first.label == "PreviewFragment" }
        assertEquals("PreviewFragment", first.label)
        first.controller.pause().stop().destroy()

        val later = AppRun()
        later.allowScreensNotYetBuilt()
        later.waitFor { later.label != "fragment_splash" }
        assertEquals("fragment_main", later.label)
        assertEquals(false, later.nav.currentBackStackEntry!!.arguments!!.getBoolean("isShowGuide"))
    }

    @Test
    fun onboardingShowsTheCardsAndStartGoesHome() {
        PlayStore.setPurchased(true)
        val app = AppRun()
        app.allowScreensNotYetBuilt()
        app.waitFor { app.label == "PreviewFragment" }
        val view = app.screen.requireView()
        val pager = view.findViewById<ViewPager2>(2131362574)
        assertEquals(3, pager.adapter!!.itemCount)
        val card = (pager.getChildAt(0) as RecyclerView).getChildAt(0)
        assertEquals("Draw your animation frame by frame", card.findViewById<TextView>(2131362814).text.toString())
        val image = card.findViewById<ImageView>(2131362220)
        app.waitFor { image.drawable != null }
        assertNotNull(image.drawable)

        view.findViewById<TextView>(2131362020).performClick()
        app.waitFor { app.label == "fragment_main" }
        assertEquals("fragment_main", app.label)
        assertEquals(true, app.nav.currentBackStackEntry!!.arguments!!.getBoolean("isShowGuide"))
    }

    @Test
    fun policyPageShowsItsTextAndGoesBack() {
        val app = AppRun()
        app.allowScreensNotYetBuilt()
        app.nav.navigate(SplashToMainAction())
        val topic = app.activity.getString(R.string.setting1)
        app.nav.navigate(ActionMainToPolicy(topic))
        app.idle()
        assertEquals("fragment_policy", app.label)
        val view = app.screen.requireView()
        assertEquals(topic, view.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertTrue(view.findViewById<TextView>(R.id.tfKullanimkosulveleharetikrehber).text.startsWith("Privacy Policy"))

        view.findViewById<View>(R.id.imgBack).performClick()
        app.idle()
        assertEquals("fragment_main", app.label)
    }

    @Test
    fun backOnARootScreenAsksBeforeLeavingTheApp() {
        val app = AppRun()
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.idle()
        val stay = app.exitDialog().requireView().findViewById<TextView>(R.id.btnOk)
        assertEquals("Stay", stay.text.toString())
        stay.performClick()
        app.idle()
        assertNull(app.activity.supportFragmentManager.fragments.find { it is ExitDialogFragment })
        assertFalse(app.activity.isFinishing)

        app.activity.onBackPressedDispatcher.onBackPressed()
        app.idle()
        val exit = app.exitDialog().requireView().findViewById<TextView>(R.id.btnNo)
        assertEquals("Exit", exit.text.toString())
        exit.performClick()
        app.idle()
        assertTrue(app.activity.isFinishing)
    }

    @Test
    fun offlineDialogOpensTheSettingsAndLeavesWhenTheNetworkReturns() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivity.activeNetwork
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val app = AppRun()
        val dialog = app.activity.supportFragmentManager.findFragmentByTag("INTERNET_DIALOG") as TurnOnDialogFragment
        assertTrue(dialog.dialog!!.isShowing)

        dialog.requireView().findViewById<View>(R.id.btnTurnOn).performClick()
        app.idle()
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(app.activity).nextStartedActivityForResult.intent.action)

        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(network!!, wifi)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
        app.idle()
        assertNull(app.activity.supportFragmentManager.findFragmentByTag("INTERNET_DIALOG"))
    }
}

private fun AppRun.exitDialog(): ExitDialogFragment =
    activity.supportFragmentManager.fragments.filterIsInstance<ExitDialogFragment>().single()

/** Runs the main looper (its clock too) while the program's background work goes on, until [done]. */
fun AppRun.waitFor(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(5)
    }
}

/** Screens of other issues that are not in the build yet are shown as an empty page at their destination. */
fun AppRun.allowScreensNotYetBuilt() {
    val manager = host.childFragmentManager
    val real = manager.fragmentFactory
    manager.fragmentFactory = object : FragmentFactory() {
        override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
            try {
                real.instantiate(classLoader, className)
            } catch (e: Fragment.InstantiationException) {
                Fragment()
            }
    }
}

/** Faults in the rules the start flow rests on: the free branch of the splash, back off the root screens. */
@RunWith(RobolectricTestRunner::class)
class StartFlowRulesTest {

    @Before
    fun freshInstall() {
        AdConfigStore.instance = null
        BillingHelper.instance = null
        AdController.instance = null
        TurnOnDialogFragment.active = false
    }

    @Test
    fun splashSendsAFreeUserToThePaywallOnTheWayToOnboarding() {
        val app = AppRun()
        app.allowScreensNotYetBuilt()
        app.waitFor { app.label != "fragment_splash" }
        assertEquals("fragment_purchase", app.label)
        val args = app.nav.currentBackStackEntry!!.arguments!!
        assertEquals("PreviewFragment", args.getString("desScreenName"))
        assertEquals("SplashFragment", args.getString("fromScreenName"))
    }

    @Test
    fun backOffTheRootScreensGoesBackOrStays() {
        val app = AppRun()
        app.allowScreensNotYetBuilt()
        app.nav.navigate(SplashToMainAction())
        app.nav.navigate(ActionMainToPolicy(app.activity.getString(R.string.setting3)))
        app.idle()
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.idle()
        assertEquals("fragment_main", app.label)
        assertTrue(app.activity.supportFragmentManager.fragments.none { it is ExitDialogFragment })

        app.nav.navigate(ActionToPurchase(null, "MainFragment"))
        app.idle()
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.idle()
        assertEquals("fragment_purchase", app.label)
        assertTrue(app.activity.supportFragmentManager.fragments.none { it is ExitDialogFragment })
    }
}
