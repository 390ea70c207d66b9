/*
 * Checks the launch itself: the Robolectric application is JaltaNorApp, and a new AppRun opens on
 * the splash screen with its loading animation view in place.
 */
package com.norribex.jaltanor

import com.airbnb.lottie.LottieAnimationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launchShowsTheSplashScreen() {
        assertTrue(RuntimeEnvironment.getApplication() is JaltaNorApp)
        val app = AppRun()
        assertEquals("fragment_splash", app.label)
        assertNotNull(app.screen.requireView().findViewById<LottieAnimationView>(R.id.imgLoading))
    }
}
