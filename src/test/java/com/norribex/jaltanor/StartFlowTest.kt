/*
 * Tests the app's start flow end to end under Robolectric through AppRun. Each test starts from
 * AppRun.freshInstall and sets what PlayStore answers about a purchase. It then launches the
 * activity and steps the looper with waitWhileTimePasses or idle until the screen label or a view
 * reaches the state it checks. StartFlowTest follows the paths a user takes: splash, onboarding or
 * paywall, tutorial, home, settings rows, tabs, back and the offline dialog. StartFlowFaultsTest
 * covers the branches around those paths. The private helpers at the end find settings rows by
 * their tvName text, open the panel and close the paywall, asserting first that the buttons they
 * press are enabled.
 */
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
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ads.ui.HiltAdFragment
import app.elsato.ActionMainToPolicy
import app.elsato.SplashToMainAction
import app.setup.ActionToPurchase
import app.taltaza.ExitDialogFragment
import app.taltaza.TurnOnDialogFragment
import com.norribex.jaltanor.ui.fragment.PurchaseFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities
import playstore.PlayStore

/**
 * Robolectric runs the real activity, navigation graph and fragments on a simulated main looper
 * inside the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {

    /** Each test is a fresh install: the app-wide stores of an earlier test's process are dropped. */
    @Before
    fun freshInstall() {
        // Runs before the test builds any AppRun, so the activity it launches starts from the
        // cleared stores.
        AppRun.freshInstall()
    }

    /**
     * JUnit runs this after every test, passed or failed, so a test that made the user premium
     * does not carry that into the next one, which may rely on the unpaid answer.
     */
    @After
    fun storeAnswersUnpaid() = PlayStore.setPurchased(false)

    @Test
    fun splashSendsAPremiumUserToOnboardingFirstAndHomeLater() {
        // Set before the first AppRun so the splash already reads a premium user at launch.
        PlayStore.setPurchased(true)
        val first = AppRun()
        assertEquals("fragment_splash", first.label)
        // The assert after the wait checks the screen the wait actually ended on.
        first.waitWhileTimePasses { first.label == "PreviewFragment" }
        assertEquals("PreviewFragment", first.label)
        // Destroying the first activity before building the second AppRun models a relaunch. The
        // onboarding seen in the first run is expected to be remembered, so the second run lands
        // on fragment_main with isShowGuide false.
        first.controller.pause().stop().destroy()

        val later = AppRun()
        later.waitWhileTimePasses { later.label != "fragment_splash" }
        assertEquals("fragment_main", later.label)
        assertEquals(false, later.nav.currentBackStackEntry!!.arguments!!.getBoolean("isShowGuide"))
    }

    @Test
    fun onboardingShowsTheCardsAndStartGoesHome() {
        // Animation frames wait for the looper's clock, as on a device (by default Robolectric runs
        // an animation to its end at once).
        ShadowChoreographer.setPaused(true)
        PlayStore.setPurchased(true)
        val app = AppRun()
        app.waitWhileTimePasses { app.label == "PreviewFragment" }
        val view = app.screen.requireView()
        val pager = view.findViewById<ViewPager2>(R.id.pagerContent)
        // Three cards, so index 2 is the last one, which the auto-advance wait below targets.
        assertEquals(3, pager.adapter!!.itemCount)
        // ViewPager2 keeps its pages in an internal RecyclerView that is its first child, so the
        // cards are read from it.
        val cards = pager.getChildAt(0) as RecyclerView
        // Cards are laid out only once the looper runs, so the first child may not exist yet.
        app.waitWhileTimePasses { cards.childCount > 0 }
        val card = cards.getChildAt(0)
        assertEquals("Draw your animation frame by frame", card.findViewById<TextView>(R.id.tvOnboarding).text.toString())
        val image = card.findViewById<ImageView>(R.id.imgOnboarding)
        // The card's image may not be set when the card is first laid out, hence a wait for a
        // drawable.
        app.waitWhileTimePasses { image.drawable != null }
        assertNotNull(image.drawable)
        // The cards turn by themselves up to the last one.
        app.waitWhileTimePasses(30_000) { pager.currentItem == 2 && cards.findViewHolderForAdapterPosition(2) != null }
        assertEquals(2, pager.currentItem)
        val last = cards.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("Save it as a GIF or an MP4 and share it", last.findViewById<TextView>(R.id.tvOnboarding).text.toString())

        // Start on the last card goes home with isShowGuide true, the opposite of the relaunch
        // case in the first test.
        view.findViewById<TextView>(R.id.btnStart).performClick()
        app.waitWhileTimePasses { app.label == "fragment_main" }
        assertEquals("fragment_main", app.label)
        assertEquals(true, app.nav.currentBackStackEntry!!.arguments!!.getBoolean("isShowGuide"))
    }

    /** The home's own first rows, then the rows the panel lists: each policy row opens its page with its text. */
    @Test
    fun settingsRowsOpenEachPolicyPageWithItsText() {
        val app = home()
        // Each pair is the first row text to wait for and the row to tap. The first open shows a
        // list starting at Privacy Policy. The second open, after coming back from a policy page,
        // shows the five-row list starting at Rate us.
        for ((first, row) in listOf("Privacy Policy" to "Privacy Policy", "Rate us" to "Terms of Use")) {
            val rows = app.openSettings()
            app.waitWhileTimePasses { rows.rowTexts().firstOrNull() == first }
            // The full list is checked only on the second pass, when it starts with Rate us.
            if (first == "Rate us") assertEquals(listOf("Rate us", "Share app", "Privacy Policy", "Contact us", "Terms of Use"), rows.rowTexts())
            rows.row(row).performClick()
            app.waitWhileTimePasses { app.label == "fragment_policy" && app.screen.view != null }
            val view = app.screen.requireView()
            assertEquals(row, view.findViewById<TextView>(R.id.tvTitle).text.toString())
            // Both rows lead to a page whose body starts with Privacy Policy, whatever its title.
            assertTrue(view.findViewById<TextView>(R.id.tfKullanimkosulveleharetikrehber).text.startsWith("Privacy Policy"))

            view.findViewById<View>(R.id.imgBack).performClick()
            // Waits until home's view exists again, since the next pass finds the settings button
            // through requireView.
            app.waitWhileTimePasses { app.screen.javaClass.simpleName == "MainFragment" && app.screen.view != null }
            assertEquals("fragment_main", app.label)
        }
    }

    @Test
    fun backOnARootScreenAsksBeforeLeavingTheApp() {
        // No navigation happens first, so back is pressed on the splash, a root screen.
        val app = AppRun()
        app.activity.onBackPressedDispatcher.onBackPressed()
        // idle runs the queued work so the dialog's fragment transaction completes before
        // exitDialog looks it up.
        app.idle()
        // btnOk reads Stay and closes the dialog without finishing the activity, while btnNo below
        // reads Exit and finishes it.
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
        // Robolectric's shadow ConnectivityManager is set before AppRun is built, so the activity
        // starts with no active network.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The network is kept before it is cleared, so it can be handed back to the callbacks
        // later.
        val network = connectivity.activeNetwork
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val app = AppRun()
        // The dialog is found by its tag, and the cast asserts its type.
        val dialog = app.activity.supportFragmentManager.findFragmentByTag("INTERNET_DIALOG") as TurnOnDialogFragment
        assertTrue(dialog.dialog!!.isShowing)

        // Turn on starts the wireless settings for a result, and the shadow only records the
        // intent.
        dialog.requireView().findViewById<View>(R.id.btnTurnOn).performClick()
        app.idle()
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(app.activity).nextStartedActivityForResult.intent.action)

        // The app sees a network return when a Wi-Fi capability is put on the saved network and
        // onAvailable is called on every registered callback. After that the dialog's fragment
        // must be gone.
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(network!!, wifi)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
        app.idle()
        assertNull(app.activity.supportFragmentManager.findFragmentByTag("INTERNET_DIALOG"))
    }

    @Test
    fun tabsSwitchAndTheChosenTabComesBack() {
        val app = home()
        val tabs = app.screen.requireView().findViewById<TabLayout>(R.id.tabLayout)
        val pager = app.screen.requireView().findViewById<ViewPager2>(R.id.viewPager)
        // Tabs use custom views, so each title is read from tvTab inside the tab.
        assertEquals(listOf("Home", "My Movies"), (0 until tabs.tabCount).map {
            tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tvTab).text.toString()
        })
        assertEquals(0, pager.currentItem)
        tabs.getTabAt(1)!!.view.performClick()
        // Waits for both the page index and a resumed MovieFragment among home's child fragments,
        // because the page's fragment can reach resumed later than the index changes.
        app.waitWhileTimePasses { pager.currentItem == 1 && app.screen.childFragmentManager.fragments.any { it.isResumed && it.javaClass.simpleName == "MovieFragment" } }
        assertEquals(1, pager.currentItem)
        assertTrue(app.screen.childFragmentManager.fragments.any { it.isResumed && it.javaClass.simpleName == "MovieFragment" })

        // A trip to a policy page and back rebuilds home's view, and the chosen tab must survive
        // it.
        app.nav.navigate(ActionMainToPolicy(app.activity.getString(R.string.setting1)))
        app.idle()
        app.screen.requireView().findViewById<View>(R.id.imgBack).performClick()
        app.waitWhileTimePasses { app.label == "fragment_main" && app.screen.view?.findViewById<ViewPager2>(R.id.viewPager)?.currentItem == 1 }
        assertEquals(1, app.screen.requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem)
    }

    @Test
    fun settingsRowContactUsWritesAMail() {
        val app = home()
        val rows = app.openSettings()
        // The settings button shows the panel, and the Contact us tap must hide it again (GONE).
        assertEquals(View.VISIBLE, rows.visibility)
        app.waitWhileTimePasses { rows.rowTexts().firstOrNull() == "Rate us" }

        rows.row("Contact us").performClick()
        // nextStartedActivity reads the intent the shadow activity recorded, so no mail app is
        // needed.
        val mail = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:support@app-studio.example", mail.data.toString())
        assertEquals(View.GONE, rows.visibility)
    }

    @Test
    fun purchaseButtonOpensThePaywall() {
        val app = home()
        // With the default unpaid answer, home shows the purchase button.
        val button = app.screen.requireView().findViewById<View>(R.id.btnPurchase)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        app.idle()
        assertEquals("fragment_purchase", app.label)
        // The paywall receives the screen it was opened from as fromScreenName.
        assertEquals("MainFragment", app.nav.currentBackStackEntry!!.arguments!!.getString("fromScreenName"))
    }

    /** A free user's first run: paywall, close, the tutorial once, Ready: home, the paywall gone; later runs: paywall, close, home. */
    @Test
    fun aFreeUsersFirstRunGoesFromThePaywallThroughTheTutorialToHome() {
        // The user is free by default, so the launch ends on the paywall, and closing it on the
        // first run opens the tutorial.
        val first = AppRun()
        first.closePaywall()
        assertEquals("fragment_tutorial", first.label)
        val view = first.tutorial().requireView()
        assertTrue(view.findViewById<TextView>(R.id.tvBody).text.startsWith("Draw each frame"))
        view.findViewById<View>(R.id.tvReady).performClick()
        first.idle()
        assertEquals("fragment_main", first.label)
        // getBackStackEntry throws IllegalArgumentException when no entry has that id, which
        // proves the paywall was popped rather than left under home.
        assertThrows(IllegalArgumentException::class.java) { first.nav.getBackStackEntry(R.id.purchaseFragment) }
        // Home is a root screen, so back on it brings up the exit dialog.
        first.activity.onBackPressedDispatcher.onBackPressed()
        first.idle()
        assertEquals("Exit", first.exitDialog().requireView().findViewById<TextView>(R.id.btnNo).text.toString())
        first.controller.pause().stop().destroy()

        // In the second run the tutorial has already been shown once, so closing the paywall leads
        // straight home.
        val later = AppRun()
        later.closePaywall()
        assertEquals("fragment_main", later.label)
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
        // With the default unpaid answer the splash goes to the paywall first. The paywall's
        // arguments carry where to go next and where it came from.
        val app = AppRun()
        app.waitWhileTimePasses { app.label != "fragment_splash" }
        assertEquals("fragment_purchase", app.label)
        val args = app.nav.currentBackStackEntry!!.arguments!!
        assertEquals("PreviewFragment", args.getString("desScreenName"))
        assertEquals("SplashFragment", args.getString("fromScreenName"))
    }

    @Test
    fun leavingTheAppDuringTheSplashMovesOnWhenItComesBack() {
        PlayStore.setPurchased(true)
        val app = AppRun()
        // The activity is stopped during the splash. The wait then runs until the view model has
        // set its navigation target, yet the screen must stay on the splash while stopped.
        app.controller.pause().stop()
        val splash = app.screen as HiltAdFragment
        app.waitWhileTimePasses { splash.viewModel.navigation.value != null }
        app.idle()
        assertEquals("fragment_splash", app.label)
        // Coming back lets the pending navigation act, which for a premium user means
        // PreviewFragment.
        app.controller.restart().resume()
        app.waitWhileTimePasses { app.label != "fragment_splash" }
        assertEquals("PreviewFragment", app.label)
    }

    @Test
    fun backOffTheRootScreensGoesBackOrStays() {
        val app = AppRun()
        // Goes straight to home and on to a policy page, without waiting out the splash.
        app.nav.navigate(SplashToMainAction())
        app.nav.navigate(ActionMainToPolicy(app.activity.getString(R.string.setting3)))
        app.idle()
        // Back from the policy page pops to home and must not raise the exit dialog.
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.idle()
        assertEquals("fragment_main", app.label)
        assertTrue(app.activity.supportFragmentManager.fragments.none { it is ExitDialogFragment })

        // Back on a paywall opened from home keeps the paywall and shows no exit dialog.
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
        app.screen.requireView().findViewById<TextView>(R.id.btnStart).performClick()
        // The wait also covers the button being hidden, which can come after home's view first
        // exists.
        app.waitWhileTimePasses { app.screen.javaClass.simpleName == "MainFragment" && app.screen.view?.findViewById<View>(R.id.btnPurchase)?.visibility == View.GONE }
        val button = app.screen.requireView().findViewById<View>(R.id.btnPurchase)
        assertEquals(View.GONE, button.visibility)
        // The button is both hidden and disabled, so a click cannot reach it.
        assertFalse(button.isEnabled)
    }

    @Test
    fun otherSettingsRowsRateAndShareTheApp() {
        // The settings button serves once per home view (as coded): each row from a start of its own.
        assertEquals("market://details?id=com.example.app", home().startedByRow("Rate us").dataString)
        // Share goes through a chooser, and the actual share intent is carried as its
        // EXTRA_INTENT.
        val chooser = home().startedByRow("Share app")
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Make your own animations"))
    }

    @Test
    fun skippingTheTutorialGoesHomeToo() {
        val app = AppRun()
        app.closePaywall()
        app.tutorial().requireView().findViewById<View>(R.id.tvSkip).performClick()
        app.idle()
        assertEquals("fragment_main", app.label)
        // The paywall is gone from the back stack here too, as on the Ready path.
        assertThrows(IllegalArgumentException::class.java) { app.nav.getBackStackEntry(R.id.purchaseFragment) }
    }
}

/**
 * Reads only rows laid out at the moment, so rows scrolled out of view are missed, and a row
 * without tvName throws.
 */
private fun RecyclerView.rowTexts(): List<String> =
    (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.tvName).text.toString() }

/**
 * first throws NoSuchElementException when no laid-out row has that text.
 */
private fun RecyclerView.row(text: String): View =
    (0 until childCount).map { getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvName).text.toString() == text }

/** The program from its start, on home. */
private fun home(): AppRun {
    // Navigates at once rather than waiting out the splash.
    val app = AppRun()
    app.nav.navigate(SplashToMainAction())
    // Waits for home's view as well, since callers find its widgets through requireView.
    app.waitWhileTimePasses { app.screen.javaClass.simpleName == "MainFragment" && app.screen.view != null }
    return app
}

/** The activity that a row of the settings panel's own list starts. */
private fun AppRun.startedByRow(label: String): Intent {
    val rows = openSettings()
    // Waits for the panel's own list, the one that starts with Rate us.
    waitWhileTimePasses { rows.rowTexts().firstOrNull() == "Rate us" }
    rows.row(label).performClick()
    // Each call takes the next recorded started activity.
    return shadowOf(activity).nextStartedActivity
}

/** The settings panel, opened with the settings button (which must be enabled). */
private fun AppRun.openSettings(): RecyclerView {
    val button = screen.requireView().findViewById<View>(R.id.imgSetting)
    assertTrue(button.isEnabled)
    button.performClick()
    idle()
    // Looked up after the click and idle, on home's current view.
    return screen.requireView().findViewById(R.id.rvSettings)
}

/** From the start to the paywall a free user is sent to, closed with its close button (which must be enabled). */
private fun AppRun.closePaywall() {
    // Also waits for the paywall's view, since its binding is read next.
    waitWhileTimePasses { label == "fragment_purchase" && screen.view != null }
    // The cast relies on the wait above having seen the paywall's label.
    val close = (screen as PurchaseFragment).binding.btnClose
    assertTrue(close.isEnabled)
    close.performClick()
    idle()
}

/**
 * Takes the last child fragment of host as the tutorial, so opening another child after it changes
 * what this returns.
 */
private fun AppRun.tutorial(): DialogFragment = host.childFragmentManager.fragments.last() as DialogFragment

/**
 * single fails when there is no exit dialog or more than one, so stacked dialogs from repeated
 * back presses would show up here.
 */
private fun AppRun.exitDialog(): ExitDialogFragment =
    activity.supportFragmentManager.fragments.filterIsInstance<ExitDialogFragment>().single()

/** Runs the main looper (its clock too) while the program's background work goes on, until [done]. */

