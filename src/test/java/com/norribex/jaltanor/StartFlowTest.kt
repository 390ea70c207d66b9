package com.norribex.jaltanor

import android.content.Context
import android.content.Intent
import com.google.android.material.tabs.TabLayout
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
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

@RunWith(RobolectricTestRunner::class)
class StartFlowTest {

    /** Each test is a fresh install: the app-wide stores of an earlier test's process are dropped. */
    @Before
    fun freshInstall() {
        AppRun.freshInstall()
    }

    @After
    fun storeAnswersUnpaid() = PlayStore.setPurchased(false)

    @Test
    fun splashSendsAPremiumUserToOnboardingFirstAndHomeLater() {
        PlayStore.setPurchased(true)
        val first = AppRun()
        assertEquals("fragment_splash", first.label)
        first.waitWhileTimePasses { first.label == "PreviewFragment" }
        assertEquals("PreviewFragment", first.label)
        first.controller.pause().stop().destroy()

        val later = AppRun()
        later.waitWhileTimePasses { later.label != "fragment_splash" }
        assertEquals("fragment_main", later.label)
        assertEquals(false, later.nav.currentBackStackEntry!!.arguments!!.getBoolean("isShowGuide"))
    }

    @Test
    fun onboardingShowsTheCardsAndStartGoesHome() {
        PlayStore.setPurchased(true)
        val app = AppRun()
        app.waitWhileTimePasses { app.label == "PreviewFragment" }
        val view = app.screen.requireView()
        val pager = view.findViewById<ViewPager2>(2131362574)
        assertEquals(3, pager.adapter!!.itemCount)
        val card = (pager.getChildAt(0) as RecyclerView).getChildAt(0)
        assertEquals("Draw your animation frame by frame", card.findViewById<TextView>(2131362814).text.toString())
        val image = card.findViewById<ImageView>(2131362220)
        app.waitWhileTimePasses { image.drawable != null }
        assertNotNull(image.drawable)

        view.findViewById<TextView>(2131362020).performClick()
        app.waitWhileTimePasses { app.label == "fragment_main" }
        assertEquals("fragment_main", app.label)
        assertEquals(true, app.nav.currentBackStackEntry!!.arguments!!.getBoolean("isShowGuide"))
    }

    @Test
    fun policyPageShowsItsTextAndGoesBack() {
        val app = AppRun()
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

    private fun home(): AppRun {
        val app = AppRun()
        app.nav.navigate(SplashToMainAction())
        app.waitWhileTimePasses { app.screen.javaClass.simpleName == "MainFragment" && app.screen.view != null }
        return app
    }

    @Test
    fun tabsSwitchAndTheChosenTabComesBack() {
        val app = home()
        val tabs = app.screen.requireView().findViewById<TabLayout>(R.id.tabLayout)
        val pager = app.screen.requireView().findViewById<ViewPager2>(R.id.viewPager)
        assertEquals(listOf("Home", "My Movies"), (0 until tabs.tabCount).map {
            tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tvTab).text.toString()
        })
        assertEquals(0, pager.currentItem)
        tabs.getTabAt(1)!!.view.performClick()
        app.waitWhileTimePasses { pager.currentItem == 1 && app.screen.childFragmentManager.fragments.any { it.isResumed && it.javaClass.simpleName == "MovieFragment" } }
        assertEquals(1, pager.currentItem)
        assertTrue(app.screen.childFragmentManager.fragments.any { it.isResumed && it.javaClass.simpleName == "MovieFragment" })

        app.nav.navigate(ActionMainToPolicy(app.activity.getString(R.string.setting1)))
        app.idle()
        app.screen.requireView().findViewById<View>(R.id.imgBack).performClick()
        app.waitWhileTimePasses { app.label == "fragment_main" && app.screen.view?.findViewById<ViewPager2>(R.id.viewPager)?.currentItem == 1 }
        assertEquals(1, app.screen.requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem)
    }

    @Test
    fun settingsRowContactUsWritesAMail() {
        val app = home()
        val view = app.screen.requireView()
        view.findViewById<View>(R.id.imgSetting).performClick()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.rvSettings).visibility)
        val rows = view.findViewById<RecyclerView>(R.id.rvSettings)
        app.waitWhileTimePasses { rows.rowTexts() == listOf("Share", "Share app", "Send feedback", "Contact us", "Cancel") }
        assertEquals(listOf("Share", "Share app", "Send feedback", "Contact us", "Cancel"), rows.rowTexts())

        rows.row("Contact us").performClick()
        val mail = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:support@app-studio.example", mail.data.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.rvSettings).visibility)
    }

    @Test
    fun purchaseButtonOpensThePaywall() {
        val app = home()
        val button = app.screen.requireView().findViewById<View>(R.id.btnPurchase)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        app.idle()
        assertEquals("fragment_purchase", app.label)
        assertEquals("MainFragment", app.nav.currentBackStackEntry!!.arguments!!.getString("fromScreenName"))
    }

    @Test
    fun tutorialShowsItsTextAndReadyClosesIt() {
        val app = home()
        app.nav.navigate(R.id.tutorialFragment)
        app.idle()
        assertEquals("fragment_tutorial", app.label)
        val dialog = app.host.childFragmentManager.fragments.last() as androidx.fragment.app.DialogFragment
        val view = dialog.requireView()
        assertTrue(view.findViewById<TextView>(R.id.tvBody).text.startsWith("Draw each frame"))
        view.findViewById<View>(R.id.tvReady).performClick()
        app.idle()
        assertEquals("fragment_main", app.label)
    }
}

/**
 * Faults in the rules the start flow rests on: the free branch of the splash, back off the root
 * screens, the premium state on home, the other settings rows, skipping the tutorial.
 */
@RunWith(RobolectricTestRunner::class)
class StartFlowFaultsTest {

    @Before
    fun freshInstall() {
        AppRun.freshInstall()
    }

    @After
    fun storeAnswersUnpaid() = PlayStore.setPurchased(false)

    @Test
    fun splashSendsAFreeUserToThePaywallOnTheWayToOnboarding() {
        val app = AppRun()
        app.waitWhileTimePasses { app.label != "fragment_splash" }
        assertEquals("fragment_purchase", app.label)
        val args = app.nav.currentBackStackEntry!!.arguments!!
        assertEquals("PreviewFragment", args.getString("desScreenName"))
        assertEquals("SplashFragment", args.getString("fromScreenName"))
    }

    @Test
    fun backOffTheRootScreensGoesBackOrStays() {
        val app = AppRun()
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

    @Test
    fun aPremiumUserSeesNoPurchaseButton() {
        PlayStore.setPurchased(true)
        val app = AppRun()
        app.waitWhileTimePasses { app.label == "PreviewFragment" }
        app.screen.requireView().findViewById<TextView>(2131362020).performClick()
        app.waitWhileTimePasses { app.screen.javaClass.simpleName == "MainFragment" && app.screen.view?.findViewById<View>(R.id.btnPurchase)?.visibility == View.GONE }
        val button = app.screen.requireView().findViewById<View>(R.id.btnPurchase)
        assertEquals(View.GONE, button.visibility)
        assertFalse(button.isEnabled)
    }

    @Test
    fun otherSettingsRowsShareTheAppAndOpenTheirPage() {
        val app = AppRun()
        app.nav.navigate(SplashToMainAction())
        app.waitWhileTimePasses { app.screen.javaClass.simpleName == "MainFragment" && app.screen.view != null }
        app.screen.requireView().findViewById<View>(R.id.imgSetting).performClick()
        val rows = app.screen.requireView().findViewById<RecyclerView>(R.id.rvSettings)
        app.waitWhileTimePasses { rows.rowTexts().size == 5 && rows.rowTexts()[0] == "Share" }

        rows.row("Send feedback").performClick()
        app.waitWhileTimePasses { app.screen.javaClass.simpleName == "PolicyFragment" && app.screen.view != null }
        assertEquals("Send feedback", app.nav.currentBackStackEntry!!.arguments!!.getString("topic"))

        app.screen.requireView().findViewById<View>(R.id.imgBack).performClick()
        app.waitWhileTimePasses { app.screen.javaClass.simpleName == "MainFragment" && app.screen.view != null }
        app.screen.requireView().findViewById<View>(R.id.imgSetting).performClick()
        val again = app.screen.requireView().findViewById<RecyclerView>(R.id.rvSettings)
        app.waitWhileTimePasses { again.rowTexts().size == 5 && again.rowTexts()[0] == "Share" }
        again.row("Share app").performClick()
        val chooser = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Make your own animations"))
    }

    @Test
    fun skippingTheTutorialClosesItToo() {
        val app = AppRun()
        app.nav.navigate(SplashToMainAction())
        app.nav.navigate(R.id.tutorialFragment)
        app.idle()
        val dialog = app.host.childFragmentManager.fragments.last() as androidx.fragment.app.DialogFragment
        dialog.requireView().findViewById<View>(R.id.tvSkip).performClick()
        app.idle()
        assertEquals("fragment_main", app.label)
    }
}

private fun RecyclerView.rowTexts(): List<String> =
    (0 until childCount).map { getChildAt(it).findViewById<TextView>(2131362813).text.toString() }

private fun RecyclerView.row(text: String): View =
    (0 until childCount).map { getChildAt(it) }.first { it.findViewById<TextView>(2131362813).text.toString() == text }

private fun AppRun.exitDialog(): ExitDialogFragment =
    activity.supportFragmentManager.fragments.filterIsInstance<ExitDialogFragment>().single()

/** Runs the main looper (its clock too) while the program's background work goes on, until [done]. */

