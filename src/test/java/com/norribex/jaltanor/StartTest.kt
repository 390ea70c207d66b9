package com.norribex.jaltanor

import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.airbnb.lottie.LottieAnimationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launchShowsTheSplashScreen() {
        assertTrue(RuntimeEnvironment.getApplication() is JaltaNorApp)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        assertEquals("fragment_splash", host.navController.currentDestination?.label)
        val splashView: View = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertNotNull(splashView.findViewById<LottieAnimationView>(2131362219))
    }
}
