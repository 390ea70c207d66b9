/*
 * Drives the program's subscription flow through AppRun under Robolectric: a cold start, the
 * paywall opened with ActionToPurchase, its two layouts chosen by the remote-config value
 * screen_iap, and buying, restoring and closing. PlayStore.setPurchased decides what the store
 * answers, and isVip reads the premium state back from AdController. The program's singletons and
 * the store answer are reset before the class and after each test, so every AppRun builds them
 * again from its own start. The buy and restore tests first try with the store unpaid, then flip
 * it to purchased on the same paywall, so both answers are checked against one screen.
 */
package com.norribex.jaltanor

import ads2.AdConfigStore
import ads2.AdConstants
import ads2.AdController
import ads2.AppOpenManager
import ads2.BillingHelper
import android.view.View
import app.setup.ActionToPurchase
import app.setup.IapConfigCallback
import com.norribex.jaltanor.ui.fragment.PurchaseFragment
import com.qonversion.android.sdk.dto.QRemoteConfig
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import playstore.PlayStore

@RunWith(RobolectricTestRunner::class)
class PremiumTest {

    /**
     * The Robolectric application, which start-up is expected to hand to AdConstants.
     */
    private fun application() = RuntimeEnvironment.getApplication()

    /**
     * Because reset nulls AdController.instance, getInstance here builds or returns the controller
     * created since the last reset, never one left over from an earlier test.
     */
    private fun isVip() = AdController.getInstance(application()).isVip()

    /** Opens the paywall from the start with the program's own action. */
    private fun AppRun.openPaywall(desScreenName: String?, fromScreenName: String): PurchaseFragment {
        // The label check makes a wrong destination fail here with a clear message instead of as a
        // ClassCastException on the cast below.
        nav.navigate(ActionToPurchase(desScreenName, fromScreenName))
        idle()
        assertEquals("fragment_purchase", label)
        return screen as PurchaseFragment
    }

    @Test
    fun coldStartRunsEveryInitStepAndReachesTheSplash() {
        // Constructing AppRun runs the program's start-up, so every check below reads state that
        // start-up alone produced.
        val app = AppRun()
        assertEquals("fragment_splash", app.label)
        // Called so that the test fails if start-up skipped MMKV's initialisation, which
        // defaultMMKV needs.
        MMKV.defaultMMKV()
        assertSame(application(), AdConstants.instance!!.application)
        val helper = BillingHelper.getInstance()
        assertEquals(3, helper.products.size)
        // Compared as a list, so the order of the product details matters as well as their ids.
        assertEquals(
            listOf("com.norribex.draw.animation.weekly", "com.norribex.draw.animation.yearly",
                "com.norribex.draw.animation.weekly.trial"),
            helper.productDetailsList.map { it.productId })
        // reset left the store answering unpaid, so a fresh start must not be premium.
        assertFalse(isVip())
    }

    @Test
    fun paywallShowsTheTrialSwitchWithStorePricesAndItsVideo() {
        val app = AppRun()
        val paywall = app.openPaywall("PreviewFragment", "SplashFragment")
        val b = paywall.binding
        // purchase_case 0 (nothing from remote config): the trial switch, checked.
        assertEquals(View.VISIBLE, b.layoutSwitch.root.visibility)
        assertEquals(View.GONE, b.layoutCard.root.visibility)
        assertTrue(b.layoutSwitch.switchTrial.isChecked)
        // The prices are compared as exact strings, so any change to the price format or the
        // store's figures breaks these checks.
        assertEquals("$34.99 per month", b.layoutSwitch.tvTrialYearPrice.text.toString())
        assertEquals("$3.49 per week", b.layoutSwitch.tvTrialWeekPrice.text.toString())
        assertEquals("com.norribex.draw.animation.weekly.trial", paywall.selectedProductId)
        assertEquals("android.resource://com.norribex.jaltanor/" + R.raw.purchase_video, shadowOf(b.videoView).videoURIString)
        // read returns -1 only on an empty stream, so this proves the raw video has at least one
        // byte.
        application().resources.openRawResource(R.raw.purchase_video).use { assertTrue(it.read() != -1) }
        // Switching the trial off selects the yearly plan.
        b.layoutSwitch.switchTrial.performClick()
        assertEquals("com.norribex.draw.animation.yearly", paywall.selectedProductId)
        assertEquals(View.VISIBLE, b.layoutSwitch.tvTrialYearPrice.visibility)
        // INVISIBLE, not GONE: the weekly price keeps its space, so the switch layout does not
        // shift.
        assertEquals(View.INVISIBLE, b.layoutSwitch.tvTrialWeekPrice.visibility)
    }

    @Test
    fun buyingFailsWhileTheStoreSaysUnpaidThenMakesTheUserPremium() {
        val app = AppRun()
        val paywall = app.openPaywall(null, "MainFragment")
        // With the store still unpaid, Continue must fail, show the toast and leave the user on
        // the paywall.
        paywall.binding.btnContinue.performClick()
        app.idle()
        assertEquals("No subscription found", ShadowToast.getTextOfLatestToast())
        assertEquals("fragment_purchase", app.label)
        assertFalse(isVip())

        // Checked here so that the null after the purchase proves the purchase dropped it rather
        // than it never existing.
        assertNotNull(AppOpenManager.instance)
        PlayStore.setPurchased(true)
        paywall.binding.btnContinue.performClick()
        app.idle()
        assertTrue(isVip())
        assertEquals("Purchase successful", ShadowToast.getTextOfLatestToast())
        // The ad caches were dropped.
        assertNull(AppOpenManager.instance)
        // Opened from home with no destination: back where it came from (the splash here).
        assertEquals("fragment_splash", app.label)
    }

    @Test
    fun restoreMakesTheUserPremiumOnlyWhenTheStoreReportsAPurchase() {
        val app = AppRun()
        val paywall = app.openPaywall(null, "MainFragment")
        paywall.binding.tvRestore.performClick()
        app.idle()
        assertFalse(isVip())
        assertEquals("No subscription found", ShadowToast.getTextOfLatestToast())
        assertEquals("fragment_purchase", app.label)

        PlayStore.setPurchased(true)
        paywall.binding.tvRestore.performClick()
        app.idle()
        assertTrue(isVip())
        assertNull(AppOpenManager.instance)
        assertEquals("fragment_splash", app.label)
    }

    @Test
    fun closingLeavesTheFreeUserWhereTheCodeSendsThem() {
        val app = AppRun()
        val paywall = app.openPaywall(null, "MainFragment")
        // Back is swallowed on the paywall; only the close button leaves it.
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.idle()
        assertEquals("fragment_purchase", app.label)
        paywall.binding.btnClose.performClick()
        app.idle()
        assertEquals("fragment_splash", app.label)
        assertFalse(isVip())
    }

    @Test
    fun remoteConfigScreenIapPicksThePaywallVariant() {
        val app = AppRun()
        // Feeds the callback directly with a remote config, so no network is used; screen_iap 1
        // keeps the switch layout but leaves the trial unchecked.
        IapConfigCallback(application() as JaltaNorApp).onSuccess(QRemoteConfig(mapOf("screen_iap" to 1)))
        var b = app.openPaywall("PreviewFragment", "SplashFragment").binding
        assertEquals(View.VISIBLE, b.layoutSwitch.root.visibility)
        assertFalse(b.layoutSwitch.switchTrial.isChecked)
        // Popped so that the next openPaywall creates a new paywall, which reads the config set
        // below.
        app.nav.popBackStack()
        app.idle()

        IapConfigCallback(application() as JaltaNorApp).onSuccess(QRemoteConfig(mapOf("screen_iap" to 2)))
        val paywall = app.openPaywall("PreviewFragment", "SplashFragment")
        b = paywall.binding
        assertEquals(View.GONE, b.layoutSwitch.root.visibility)
        assertEquals(View.GONE, b.tvContent.visibility)
        assertEquals(View.VISIBLE, b.layoutCard.root.visibility)
        assertEquals("$34.99 / month", b.layoutCard.tvYearPrice.text.toString())
        assertEquals("$3.49 / week", b.layoutCard.tvWeekPrice.text.toString())
        // The yearly card starts highlighted; a tap on the weekly card highlights it and picks its trial.
        assertEquals("com.norribex.draw.animation.yearly", paywall.selectedProductId)
        // With the yearly plan selected, the highlight sits on layoutMonthly; after the tap below
        // it moves to layoutWeekly and layoutMonthly goes back to the plain background.
        assertEquals(R.drawable.iap_layout_bg_selected, shadowOf(b.layoutCard.layoutMonthly.background).createdFromResId)
        b.layoutCard.layoutWeekly.performClick()
        assertEquals("com.norribex.draw.animation.weekly.trial", paywall.selectedProductId)
        assertEquals(R.drawable.iap_layout_bg_selected, shadowOf(b.layoutCard.layoutWeekly.background).createdFromResId)
        assertEquals(R.drawable.iap_layout_bg, shadowOf(b.layoutCard.layoutMonthly.background).createdFromResId)
    }

    @Test
    fun aStartAsksTheStoreForThePremiumState() {
        // The store is set to purchased before AppRun, so only start-up's own purchase check can
        // make the user premium.
        PlayStore.setPurchased(true)
        AppRun()
        assertTrue(isVip())
    }

    @After
    fun tearDown() = reset()

    companion object {
        /** The program's singletons outlive a test under Robolectric; each test starts with none. */
        @BeforeClass
        @JvmStatic
        fun reset() {
            PlayStore.setPurchased(false)
            BillingHelper.instance = null
            AdConfigStore.instance = null
            AdController.instance = null
            AdConstants.instance = null
        }
    }
}
