/*
 * Starts MainActivity under Robolectric with native graphics and runs the main looper until idle,
 * so the work queued at startup, including the first navigation, has run. It then reads the nav
 * host's current destination, collects the texts on screen and draws the window to a PNG.
 */
package com.norribex.jaltanor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The host's part of starting the program: Robolectric launches MainActivity (with the Application the
 * manifest names), the main looper runs, and the screen is reported and drawn to target/screens/start.png.
 * Run: mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        println("destination: " + host.navController.currentDestination?.label)
        println("texts: " + visibleTexts(activity.window.decorView))
        val root = activity.window.decorView
        // Bitmap.createBitmap throws on a zero width or height, so an unmeasured 0×0 window gives
        // a blank 1×1 picture instead.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Creates target/screens, relative to the working directory, if it is absent; opening the
        // file would fail without it.
        val file = File("target/screens/start.png").apply { parentFile.mkdirs() }
        // PNG is lossless, so the quality argument of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: " + file.absolutePath)
    }

    /**
     * Walks the tree depth-first in child order and skips any view whose isShown is false,
     * together with its children. A TextView adds its text unless that text is blank, and its own
     * subclasses such as Button count as TextViews.
     */
    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
