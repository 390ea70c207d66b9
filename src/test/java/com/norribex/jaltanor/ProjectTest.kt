/*
 * Drives the new-project screen through AppRun: name and format dropdown, background from the
 * colour picker, from a gallery photo through the crop dialog, from presets served by a local
 * BackgroundServer, and the create button. projectScreen starts the program, optionally makes the
 * store report a purchase and runs checkPurchase, then navigates to the project screen. Work on
 * other threads (database, image decoding, HTTP) is awaited with idleUntil instead of a single
 * idle. Results are read from the project fragment's sharedViewModel flows and from the views the
 * screen fills.
 */
package com.norribex.jaltanor

import ads2.BillingHelper
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.elsato.ElsaToFragmentArgs
import app.setup.AppComponent
import app.taltaza.ColorPickerDialog
import app.taltaza.CropImageFragment
import backgrounds.BackgroundServer
import com.norribex.jaltanor.data.database.JaltaNorDatabase
import com.norribex.jaltanor.data.model.Background
import com.norribex.jaltanor.data.model.ColorPicker
import com.norribex.jaltanor.ui.fragment.BackgroundFragment
import com.norribex.jaltanor.ui.fragment.ProjectFragment
import com.skydoves.colorpickerview.ColorPickerView
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import playstore.PlayStore

/** The new-project screen: name and format, background colour / photo / preset, create. */
@RunWith(RobolectricTestRunner::class)
class ProjectTest {

    /**
     * PlayStore's answer outlives a test, so it is set back to unpaid after each one; premium
     * tests set it to purchased themselves.
     */
    @After
    fun storeAnswersUnpaid() = PlayStore.setPurchased(false)

    /** The program from its start, then the project screen as the home screen opens it. */
    private fun projectScreen(premium: Boolean = false): AppRun {
        val app = AppRun()
        if (premium) {
            // The store answer is set before checkPurchase, so the check reads purchased; idle
            // lets its result land before navigating.
            PlayStore.setPurchased(true)
            BillingHelper.getInstance().checkPurchase(app.activity)
            app.idle()
        }
        // Navigates by destination id directly, without going through the home screen's controls.
        app.nav.navigate(R.id.projectFragment)
        app.idle()
        assertEquals("fragment_project", app.label)
        return app
    }

    private val AppRun.project get() = screen as ProjectFragment

    /**
     * The generic return is an unchecked cast; a wrong T shows up as a ClassCastException where
     * the view is used.
     */
    private fun <T : View> AppRun.view(id: Int): T = screen.requireView().findViewById(id)

    /** Lets the main looper and the background threads run until [done] holds. */
    @Test
    fun nameAndFormatGoToCreate() {
        // Premium, because create opens the editor only for premium users (see
        // createOpensTheEditorOnlyForPremium).
        val app = projectScreen(premium = true)
        app.view<EditText>(R.id.edtName).setText("My cartoon")
        app.view<View>(R.id.layoutOutput).performClick()
        // isShown is true only when the view and every ancestor are visible, so it checks the
        // dropdown really opened.
        assertTrue(app.view<View>(R.id.layoutDropDown).isShown)
        app.view<View>(R.id.tvMp4).performClick()
        assertEquals("MP4", app.view<TextView>(R.id.tvSize).text.toString())
        assertFalse(app.view<View>(R.id.layoutDropDown).isShown)

        app.view<View>(R.id.btnCreate).performClick()
        app.idleUntil { app.label == "fragment_elsato" }
        // The editor's arguments are read back from the current back-stack entry's bundle.
        val args = ElsaToFragmentArgs.fromBundle(app.nav.currentBackStackEntry!!.arguments!!)
        assertEquals("My cartoon", args.name)
        assertEquals("MP4", args.extension)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun pickedColourBecomesTheBackgroundAndIsOfferedAgain() {
        val app = projectScreen()
        app.view<View>(R.id.imgColor).performClick()
        // The dialog is found by tag; its binding stays null until its view exists, so the wait
        // covers both.
        app.idleUntil { colorDialog(app)?.binding != null }
        val dialog = colorDialog(app)!!
        val picker = dialog.binding!!.colorPickerView as ColorPickerView
        // The tap below uses fractions of the picker's size; a picker of width 0 would tap its
        // corner.
        assertTrue(picker.width > 0)
        tap(picker, picker.width * 0.8f, picker.height * 0.5f)
        app.idle()
        // currentColor is a colour string; not black shows the tap moved the selection.
        val picked = Color.parseColor(dialog.currentColor)
        assertFalse(picked == Color.BLACK)
        // Adds the colour to the saved ones, then closes the picker.
        (dialog.binding!!.recyclerView as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        dialog.binding!!.imgClose.performClick()
        app.idle()

        assertEquals(picked, (app.view<View>(R.id.imgBackground).background as ColorDrawable).color)
        // The background bitmap is produced later, so the wait is needed; its pixel (0, 0) must be
        // the picked colour.
        app.idleUntil { app.project.sharedViewModel.resultStateFlow.value != null }
        assertEquals(picked, app.project.sharedViewModel.resultStateFlow.value!!.getPixel(0, 0))

        val dao = (AppComponent.get(app.activity).databaseProvider.get() as JaltaNorDatabase).colorPickerDao()
        // Waits until the saved colour reaches the database; first takes the flow's current list.
        app.idleUntil { runBlocking { dao.getColorPickerList().first() }.isNotEmpty() }
        app.view<View>(R.id.imgColor).performClick()
        app.idleUntil { colorDialog(app)?.binding != null }
        val offered = colorDialog(app)!!.adapter.items
        // Index 1, because position 0 is the row tapped earlier to add the colour.
        assertEquals(picked, Color.parseColor((offered[1] as ColorPicker).color))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun croppedPhotoBecomesTheBackground() {
        val app = projectScreen()
        // A 300x200 photo in the gallery.
        val photo = File(app.activity.cacheDir, "photo.png")
        photo.outputStream().use {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        app.view<View>(R.id.imgPicture).performClick()
        // The gallery request the screen started; receiveResult answers it with the photo's file
        // URI as if chosen by the user.
        val pick = shadowOf(app.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(app.activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        app.idleUntil { cropDialog(app)?.bitmap != null }

        cropDialog(app)!!.binding!!.btnDone!!.performClick()
        // Waits both for the result and for the crop dialog to close after Done.
        app.idleUntil { app.project.sharedViewModel.resultStateFlow.value != null && cropDialog(app) == null }
        val cropped = app.project.sharedViewModel.resultStateFlow.value!!
        // The 300 x 200 photo comes back square, with its blue kept at the centre.
        assertEquals(cropped.width, cropped.height)
        assertEquals(Color.BLUE, cropped.getPixel(cropped.width / 2, cropped.height / 2))
        // Identity, not equality: the icon shows the very bitmap held in the view model.
        assertTrue((app.view<ImageView>(R.id.imgIcon).drawable as BitmapDrawable).bitmap === cropped)
    }

    @Test
    fun presetBackgroundComesFromTheServer() {
        // Port 0 lets the system pick a free port, read back from server.address below.
        val server = BackgroundServer.start(serverFiles(), 0)
        try {
            // Set before projectScreen so the program fetches backgrounds from this server;
            // cleared in finally so later tests are unaffected.
            System.setProperty("backgrounds.server", "http://127.0.0.1:${server.address.port}")
            val app = projectScreen()
            app.view<View>(R.id.imgBg).performClick()
            app.view<View>(R.id.layoutFrame).performClick()
            app.idleUntil { app.screen is BackgroundFragment && backgroundList(app).items.isNotEmpty() }
            val categories = backgroundList(app).items.map { it as Background }
            assertEquals(listOf("Paper", "Pattern", "Scenes"), categories.map { it.topic })
            categories.forEach { assertEquals(2, it.pathList.size) }

            // The second pattern: tap its thumbnail, then Apply.
            val list = app.view<RecyclerView>(R.id.recycler)
            // Outer row 1 is the Pattern category; inner position 1 is its second thumbnail.
            val row = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<RecyclerView>(R.id.rcvFrames)
            row.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            app.view<View>(R.id.btn_apply).performClick()
            // Waits until the project screen is back and its icon holds the applied image,
            // recognised by its width of 16.
            app.idleUntil { app.screen is ProjectFragment && (app.view<ImageView>(R.id.imgIcon).drawable as? BitmapDrawable)?.bitmap?.width == 16 }
            val url = categories[1].pathList[1]
            assertTrue(url.endsWith("/BG/Pattern/Image2.jpg"))
            // The view model keeps the chosen URL in textStateFlow and the chosen category in
            // errorStateFlow.
            assertEquals(url, app.project.sharedViewModel.textStateFlow.value)
            assertEquals("Pattern", app.project.sharedViewModel.errorStateFlow.value?.topic)
        } finally {
            System.clearProperty("backgrounds.server")
            server.stop(0)
        }
    }

    @Test
    fun createOpensTheEditorOnlyForPremium() {
        val free = projectScreen()
        free.view<View>(R.id.btnCreate).performClick()
        // Without premium, create sends the user to the main screen instead of the editor.
        free.idleUntil { free.label == "fragment_main" }

        val app = projectScreen(premium = true)
        app.view<View>(R.id.btnCreate).performClick()
        app.idleUntil { app.label == "fragment_elsato" }
        val args = ElsaToFragmentArgs.fromBundle(app.nav.currentBackStackEntry!!.arguments!!)
        // The new canvas is square, both sides the screen width in pixels; no format was picked,
        // so the extension is GIF.
        val width = app.activity.resources.displayMetrics.widthPixels
        assertEquals(width, args.bean.width)
        assertEquals(width, args.bean.height)
        assertEquals(30, args.bean.maxLayerCount)
        assertEquals("GIF", args.extension)
        assertFalse(args.isFromDraft)
    }

    // Faults the jobs rest on.

    @Test
    fun withoutBackgroundsTheCategoriesAreEmpty() {
        // An empty temporary directory is served: the three categories still appear, each with no
        // pictures.
        val server = BackgroundServer.start(kotlin.io.path.createTempDirectory().toFile(), 0)
        try {
            System.setProperty("backgrounds.server", "http://127.0.0.1:${server.address.port}")
            val app = projectScreen()
            app.view<View>(R.id.imgBg).performClick()
            app.view<View>(R.id.layoutFrame).performClick()
            app.idleUntil { app.screen is BackgroundFragment && backgroundList(app).items.isNotEmpty() }
            val categories = backgroundList(app).items.map { it as Background }
            assertEquals(listOf("Paper", "Pattern", "Scenes"), categories.map { it.topic })
            categories.forEach { assertTrue(it.pathList.isEmpty()) }
        } finally {
            System.clearProperty("backgrounds.server")
            server.stop(0)
        }
    }

    /**
     * Null when the dialog is not shown, through the nullable cast.
     */
    private fun colorDialog(app: AppRun) =
        app.screen.childFragmentManager.findFragmentByTag("ColorPickerDialog") as ColorPickerDialog?

    private fun cropDialog(app: AppRun) =
        app.screen.childFragmentManager.findFragmentByTag("CropImageDialog") as CropImageFragment?

    private fun tap(view: View, x: Float, y: Float) {
        // A tap is a down and an up at the same point, the up 50 ms later.
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    private fun backgroundList(app: AppRun) = (app.screen as BackgroundFragment).adapter

    /** The placeholder backgrounds of the server stand-in (stubs/backgrounds-server/files). */
    private fun serverFiles() = listOf("stubs/backgrounds-server/files", "../stubs/backgrounds-server/files")
        .map(::File).first { it.isDirectory }
}
