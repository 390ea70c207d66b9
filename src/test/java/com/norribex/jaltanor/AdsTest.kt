package com.norribex.jaltanor

import ads2.AdConfigStore
import ads2.AdConstants
import ads2.AdConstants2
import ads2.AdController
import ads2.AppOpenManager
import ads2.BannerConstants
import ads2.BillingHelper
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import app.ads.AppOpenAdManager
import app.ads.NativeAdLoader
import app.elsato.ActionFrameToElsaToArgs
import app.setup.ActionToPurchase
import app.taltaza.ExitDialogFragment
import app.taltaza.TurnOnDialogFragment
import banner.BannerAdView
import com.google.android.gms.ads.MobileAds
import com.norribex.jaltanor.admodule.manager.CustomNativeView
import com.norribex.jaltanor.draw.bean.CanvasBean
import com.norribex.jaltanor.ui.fragment.ElsaToFragment
import com.norribex.jaltanor.ui.fragment.PurchaseFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import playstore.PlayStore
import java.time.Duration

/** Ads from the program's start: the splash ad, app-open, interstitials, natives and banners. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {

    @After
    fun tearDown() = freshInstall()

    companion object {
        /**
         * The next test is a fresh install: the app-wide ad stores of this test's process are
         * dropped (the next application builds new ones), loads succeed and the store answers unpaid.
         */
        @BeforeClass
        @JvmStatic
        fun freshInstall() {
            MobileAds.failLoads = false
            PlayStore.setPurchased(false)
            AdConfigStore.instance = null
            BillingHelper.instance = null
            AdController.instance = null
            AdConstants.instance = null
            AdConstants2.instance = null
            AppOpenManager.instance = null
            BannerConstants.instance = null
            AppOpenAdManager.instance = null
            AppOpenAdManager.isShowingAd = false
            TurnOnDialogFragment.active = false
            // A fresh process too: the JVM keeps androidx.startup's initializer and the process
            // lifecycle from the first test's application. Startup runs again for the next one, and
            // the process lifecycle starts in the background without the earlier observers.
            AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
            val process = ProcessLifecycleOwner.get()
            fun reset(field: String, value: Any) =
                ProcessLifecycleOwner::class.java.getDeclaredField(field).apply { isAccessible = true }.set(process, value)
            reset("startedCounter", 0)
            reset("resumedCounter", 0)
            reset("pauseSent", true)
            reset("stopSent", true)
            reset("registry", LifecycleRegistry(process))
        }
    }

    @Test
    fun splashShowsItsAdThenGoesOn() {
        val app = AppRun()
        val ads = AdController.getInstance(app.activity)
        app.stepUntil { ads.isAppOpenAdReady() }
        // The splash ad is on screen and the splash waits for it.
        assertEquals("fragment_splash", app.label)
        app.stepUntil { app.label != "fragment_splash" }
        assertFalse(ads.isAppOpenAdReady())
        // A free user goes on to the paywall, once.
        assertEquals("fragment_purchase", app.label)
        assertEquals("fragment_splash", app.nav.previousBackStackEntry!!.destination.label)
    }

    @Test
    fun aPremiumUserSeesNoSplashAdNorNativeAd() {
        PlayStore.setPurchased(true)
        val app = AppRun()
        val ads = AdController.getInstance(app.activity)
        app.stepUntil {
            assertFalse(ads.isAppOpenAdReady())
            app.label != "fragment_splash"
        }
        assertEquals("PreviewFragment", app.label)
        app.idle()
        // The onboarding's native slot stays hidden, though the config enables it.
        assertTrue(AdConfigStore.instance!!.getAdManager()!!.placementList["native_onboard1"]!!.enable)
        assertEquals(View.GONE, app.screen.requireView().findViewById<View>(R.id.nativeView).visibility)
    }

    @Test
    fun appOpenAdShowsAfterATripToTheBackground() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.norribex.jaltanor.androidx-startup")
        val app = afterTheSplash()
        val appOpen = AdConstants.instance!!.appOpenAdManager.value
        // Loaded at the splash.
        app.waitFor { appOpen.appOpenAd != null }
        // Out of the paywall (its close button is another part's), to the onboarding.
        app.nav.navigate(R.id.previewFragment)
        app.idle()

        app.toBackgroundAndBack()
        app.stepUntil { AppOpenAdManager.isShowingAd }
        app.waitFor { !AppOpenAdManager.isShowingAd }
        assertEquals(null, appOpen.appOpenAd)
        assertEquals("PreviewFragment", app.label)
        app.controller.pause().stop().destroy()
    }

    @Test
    fun appOpenAdWaitsWhileThePaywallIsOpenAndNeverShowsToAPremiumUser() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.norribex.jaltanor.androidx-startup")
        val app = afterTheSplash()
        val appOpen = AdConstants.instance!!.appOpenAdManager.value
        app.waitFor { appOpen.appOpenAd != null }
        val loaded = appOpen.appOpenAd

        app.toBackgroundAndBack()
        app.during(1000) { assertFalse(AppOpenAdManager.isShowingAd) }
        assertSame(loaded, appOpen.appOpenAd)

        // Later the user buys premium on the paywall (opened from the onboarding); the loaded ad
        // stays loaded but is never shown.
        app.nav.navigate(R.id.previewFragment)
        app.idle()
        app.nav.navigate(ActionToPurchase(null, "PreviewFragment"))
        app.idle()
        PlayStore.setPurchased(true)
        (app.screen as PurchaseFragment).binding.btnContinue.performClick()
        app.idle()
        assertTrue(AdController.getInstance(app.activity).isVip())
        assertEquals("PreviewFragment", app.label)
        app.toBackgroundAndBack()
        app.during(1000) { assertFalse(AppOpenAdManager.isShowingAd) }
        assertSame(loaded, appOpen.appOpenAd)
        app.controller.pause().stop().destroy()
    }

    @Test
    fun interstitialsShowBeforeThePreviewPlaysAndBeforeItCloses() {
        val app = afterTheSplash()
        val editor = app.editor()
        val ads = AdController.getInstance(app.activity)
        val binding = editor.binding!!

        binding.imgPlay.performClick()
        app.stepUntil { ads.isAppOpenAdReady() }
        // inter_preview is on screen; the preview waits for it.
        assertFalse(editor.isPlaying)
        app.waitFor { editor.isPlaying }
        assertFalse(ads.isAppOpenAdReady())
        assertEquals(View.VISIBLE, binding.groupPreview.visibility)

        binding.btnClose.performClick()
        app.stepUntil { ads.isAppOpenAdReady() }
        // inter_close is on screen; the drawing tools come back after it.
        assertTrue(editor.isPlaying)
        app.waitFor { !editor.isPlaying }
        assertEquals(View.VISIBLE, binding.groupDraw.visibility)
        assertEquals(View.GONE, binding.groupPreview.visibility)
        app.controller.pause().stop().destroy()
    }

    @Test
    fun nativeAdsFillTheirSlotsInScreensAndDialogs() {
        val app = afterTheSplash()
        app.nav.navigate(R.id.previewFragment)
        app.idle()
        val onboarding = app.screen.requireView().findViewById<CustomNativeView>(R.id.nativeView)
        app.waitFor { onboarding.nativeAd != null }
        onboarding.assertShowsItsAd()

        app.activity.onBackPressedDispatcher.onBackPressed()
        app.idle()
        val exit = app.exitDialog().requireView().findViewById<CustomNativeView>(R.id.nativeView)
        app.waitFor { exit.nativeAd != null }
        exit.assertShowsItsAd()
        app.exitDialog().requireView().findViewById<View>(R.id.btnOk).performClick()
        app.idle()

        // The editor shows one under its drawing tools.
        val nativeDraw = app.editor().binding!!.nativeDraw
        app.waitFor { nativeDraw.nativeAd != null }
        nativeDraw.assertShowsItsAd()
        app.controller.pause().stop().destroy()
    }

    @Test
    fun bannerIsAddedToTheScreensContainer() {
        val app = afterTheSplash()
        app.nav.navigate(R.id.projectFragment)
        app.idle()
        val container = app.screen.requireView().findViewById<ViewGroup>(R.id.banner_container)
        app.waitFor { container.childCount > 0 }
        val banner = container.getChildAt(0) as BannerAdView
        assertEquals(View.VISIBLE, container.visibility)
        // The first unit of banner_detail is an Ad Manager (AdX) one; its banner fills the view.
        assertEquals("adx", banner.unit.adNetwork)
        val adView = banner.getChildAt(0) as ViewGroup
        assertEquals(1, adView.childCount)
    }

    @Test
    fun whenNoAdLoadsEveryFlowGoesOnAndTheAdSlotsHide() {
        MobileAds.failLoads = true
        val app = AppRun()
        val ads = AdController.getInstance(app.activity)
        // The splash goes on without its ad.
        app.stepUntil {
            assertFalse(ads.isAppOpenAdReady())
            app.label != "fragment_splash"
        }
        assertEquals("fragment_purchase", app.label)
        app.idle()

        app.nav.navigate(R.id.previewFragment)
        app.idle()
        val onboarding = app.screen.requireView().findViewById<CustomNativeView>(R.id.nativeView)
        app.waitFor { onboarding.visibility == View.GONE }
        assertEquals(null, onboarding.nativeAd)

        app.activity.onBackPressedDispatcher.onBackPressed()
        app.idle()
        val exit = app.exitDialog().requireView().findViewById<CustomNativeView>(R.id.nativeView)
        app.waitFor { exit.visibility == View.GONE }
        assertEquals(null, exit.nativeAd)
        app.exitDialog().requireView().findViewById<View>(R.id.btnOk).performClick()
        app.idle()

        // Both units of banner_detail fail: the container hides, with no banner in it.
        app.nav.navigate(R.id.projectFragment)
        app.idle()
        val container = app.screen.requireView().findViewById<ViewGroup>(R.id.banner_container)
        app.waitFor { container.visibility == View.GONE }
        assertEquals(0, container.childCount)

        // The editor's preview plays without inter_preview.
        val editor = app.editor()
        editor.binding!!.imgPlay.performClick()
        app.stepUntil {
            assertFalse(ads.isAppOpenAdReady())
            editor.isPlaying
        }
        assertEquals(View.VISIBLE, editor.binding!!.groupPreview.visibility)
        app.controller.pause().stop().destroy()
    }
}

/** The program from its start until the splash has gone on (a free user is on the paywall). */
private fun afterTheSplash(): AppRun {
    val app = AppRun()
    app.waitFor { app.label != "fragment_splash" }
    app.waitFor { !AdController.getInstance(app.activity).isAppOpenAdReady() }
    return app
}

/** The editor, as the frame-rate screen opens it (its Directions for action_frame_to_elsato), with its first frame ready. */
private fun AppRun.editor(): ElsaToFragment {
    val directions = ActionFrameToElsaToArgs(CanvasBean(), null, false, 0L, "Test", "gif", 10)
    nav.navigate(R.id.elsaToFragment, directions.arguments)
    waitFor { (screen as? ElsaToFragment)?.frameViews?.firstOrNull()?.pvsTimeLine?.layers?.isNotEmpty() == true }
    return screen as ElsaToFragment
}

private fun CustomNativeView.assertShowsItsAd() {
    val ad = (nativeAd as NativeAdLoader).nativeAd!!
    assertEquals(View.VISIBLE, visibility)
    assertTrue(isShown)
    assertEquals(ad.headline, findViewById<TextView>(R.id.primary).text.toString())
    assertEquals(ad.body, findViewById<TextView>(R.id.body).text.toString())
    assertSame(ad.icon!!.drawable, findViewById<ImageView>(R.id.icon).drawable)
    // The call to action is written as a sentence ("OPEN" becomes "Open").
    val cta = ad.callToAction!!.lowercase().replaceFirstChar { it.uppercaseChar() }
    assertEquals(cta, findViewById<TextView>(R.id.cta).text.toString())
    assertNotNull(nativeAdView)
}

private fun AppRun.exitDialog(): ExitDialogFragment =
    activity.supportFragmentManager.fragments.filterIsInstance<ExitDialogFragment>().single()

/** The user leaves the app (its last activity stops) and comes back. */
private fun AppRun.toBackgroundAndBack() {
    controller.pause().stop()
    // The process counts as in the background once its activities have been stopped for a while.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    controller.restart().resume()
}

/** Runs the main looper for [ms] of its clock, checking [check] at each step. */
private fun AppRun.during(ms: Long, check: () -> Unit) {
    repeat((ms / 50).toInt()) {
        check()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
    check()
}

/**
 * Runs the main looper one task at a time (its clock jumping to the next task) while the
 * program's background work goes on, until [done]: a state that lasts one task can be seen.
 */
private fun AppRun.stepUntil(done: () -> Boolean) {
    val looper = shadowOf(Looper.getMainLooper())
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        if (looper.nextScheduledTaskTime.isZero) Thread.sleep(5) else looper.runOneTask()
    }
}

/** Runs the main looper (its clock too) while the program's background work goes on, until [done]. */
private fun AppRun.waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(5)
    }
}

