/*
 * Drives the program under Robolectric from the editor, through the make-movie sheet and a GIF or
 * MP4 export, to the result screen. It then checks the written files and the screen's save, share,
 * navigation and rating actions. A test builds an AppRun with editor(), draws frames with
 * drawFrames, and opens the sheet with openSheet. create() then presses the sheet's button and
 * waits for the navigation label "fragment_result". result() and rated() chain these steps for the
 * later tests. waitFor moves the main looper's clock while real time passes for other threads, and
 * leave() clears singletons and the FileProvider cache so the next test starts without them.
 */
package com.norribex.jaltanor

import ads2.AdConfigStore
import ads2.AdConstants
import ads2.AdController
import ads2.BillingHelper
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.elsato.ActionFrameToElsaToArgs
import app.elsato.PurchaseFragmentArgs
import app.elsato.ResultFragmentArgs
import app.jaltanor.session.JaltaNorRepository
import app.setup.AppComponent
import app.state.FileError
import app.taltaza.MakeVideoDialog
import app.taltaza.RateDialogFragment
import app.taltaza.SaveOrDeleteDialogFragment
import app.taltaza.ThanksDialogFragment
import com.madgag.gif.fmsware.GifDecoder
import com.norribex.jaltanor.draw.bean.CanvasBean
import com.norribex.jaltanor.ui.custom.timepicker.NumberPicker
import com.norribex.jaltanor.ui.fragment.ElsaToFragment
import com.norribex.jaltanor.ui.fragment.ResultFragment
import java.io.File
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.jcodec.api.FrameGrab
import org.jcodec.common.io.NIOUtils
import org.jcodec.common.model.ColorSpace
import org.jcodec.common.model.Picture
import org.jcodec.containers.mp4.demuxer.MP4Demuxer
import org.jcodec.scale.ColorUtil
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import playstore.PlayStore

/** Export: the make-movie sheet, GIF and MP4 files, the result screen, saving, sharing, rating. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExportTest {

    /**
     * Null until editor() sets it; the safe calls in leave() allow for a test that never got that
     * far.
     */
    private var running: AppRun? = null

    /**
     * JUnit runs this after every test, failed ones too, so the activity is always taken down
     * before the shared state below is cleared.
     */
    @After
    fun leave() {
        // Moves the activity through pause, stop and destroy in lifecycle order; each call returns
        // the controller, so they chain.
        running?.controller?.pause()?.stop()?.destroy()
        // The program's singletons outlive a test under Robolectric: the next starts with none.
        PlayStore.setPurchased(false)
        BillingHelper.instance = null
        AdConfigStore.instance = null
        AdController.instance = null
        AdConstants.instance = null
        // FileProvider keeps each authority's roots, which are this test's own folders.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * Polls until done() holds. Each round moves the main looper's clock 10 ms and sleeps 5 ms of
     * real time. The looper step runs delayed posts, and the sleep gives other threads wall-clock
     * time.
     */
    private fun AppRun.waitFor(done: () -> Boolean) {
        // The 20-second deadline is wall-clock time, fixed once before the loop, not looper time.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            // Time goes on for the main thread too (delayed posts), while the workers run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
            // Checked after each round, so a condition that never holds fails with "timed out"
            // instead of hanging the run.
            assertTrue("timed out", System.currentTimeMillis() < end)
        }
    }

    /** The program from its start, then the editor as the frame-rate screen opens it. */
    private fun editor(name: String, format: String): AppRun {
        // Each call builds a fresh run of the program from its start; running keeps it for
        // leave().
        val app = AppRun()
        running = app
        // The 10 passed last is the value the sheet's frame-rate picker later shows (see the first
        // test), which the GIF test reads back as a 100 ms delay.
        val directions = ActionFrameToElsaToArgs(CanvasBean(), null, false, 0L, name, format, 10)
        // Navigates straight to the editor destination with these arguments.
        app.nav.navigate(R.id.elsaToFragment, directions.arguments)
        // Ready once the first frame's view has a layer. Any null on the way makes the chain null,
        // and comparing that with true counts as not ready.
        app.waitFor { (app.screen as? ElsaToFragment)?.frameViews?.firstOrNull()?.pvsTimeLine?.layers?.isNotEmpty() == true }
        return app
    }

    /** Draws [count] frames: a stroke on each, a new frame added through the strip's add cell. */
    private fun AppRun.drawFrames(count: Int) {
        // Frame i gets a vertical stroke at x = 40 + 60 i of its view, so frame 0 is at 40, frame
        // 1 at 100 and frame 2 at 160. The GIF test relies on these positions.
        for (i in 0 until count) {
            if (i > 0) {
                // For every frame after the first, the strip's last cell, the add cell, is pressed
                // to make a new frame.
                val strip = editor.binding!!.rvFrames
                // The RecyclerView binds cells lazily, so the add cell's holder is awaited before
                // it is clicked.
                waitFor { strip.findViewHolderForAdapterPosition(editor.frameListAdapter.items.lastIndex) != null }
                strip.findViewHolderForAdapterPosition(editor.frameListAdapter.items.lastIndex)!!.itemView.performClick()
                // Waits until the new frame exists, is selected and has a layer, so the stroke
                // below goes onto it.
                waitFor { editor.frameViews.size == i + 1 && editor.currentIndex == i && editor.frameViews[i]?.pvsTimeLine?.layers?.isNotEmpty() == true }
            }
            val h = editor.frameViews[i]!!.height
            stroke(editor.frameViews[i]!!, PointF(40f + 60 * i, 40f), PointF(40f + 60 * i, h - 40f))
        }
    }

    /**
     * A plain cast: it throws ClassCastException if another screen is on show.
     */
    private val AppRun.editor get() = screen as ElsaToFragment

    /**
     * The sheet sits in the activity's fragment manager, not the editor's child manager; null when
     * it is not open.
     */
    private val AppRun.sheet: MakeVideoDialog?
        get() = activity.supportFragmentManager.fragments.filterIsInstance<MakeVideoDialog>().firstOrNull()

    /** The make-movie sheet as the editor's create button opens it, after [frames] drawn frames. */
    private fun AppRun.openSheet(frames: Int): MakeVideoDialog {
        drawFrames(frames)
        // The editor's create button renders the frames and then opens the sheet.
        editor.binding!!.btnCreate.performClick()
        // Open, with the frames rendered: the loading overlay is gone again.
        waitFor { sheet?.view != null && !loading.isShown }
        return sheet!!
    }

    /** The activity's loading overlay. */
    private val AppRun.loading: View get() = activity.findViewById(R.id.layout_loading)!!

    /**
     * Unchecked generic lookup on the sheet's view. requireView throws once the view is gone, and
     * a wrong T shows up as a ClassCastException where the result is used.
     */
    private fun <T : View> MakeVideoDialog.view(id: Int): T = requireView().findViewById(id)

    /** The frames the sheet exports: each drawn frame rendered over its background. */
    private val AppRun.exported: List<Bitmap> get() = editor.previewViewModel.previewFlow.value

    /** Presses create on the sheet and lets the export run, noting whether the loading overlay showed. */
    private fun AppRun.create(sheet: MakeVideoDialog, file: File): Boolean {
        // The old file is removed first, so the checks that follow can only read what this export
        // wrote.
        file.delete()
        var loadingShown = false
        sheet.view<View>(R.id.btnCreate).performClick()
        waitFor {
            // The overlay is sampled once per round. It can show and hide between two rounds, so
            // false does not prove it never showed.
            loadingShown = loadingShown || loading.isShown
            // The export counts as done when navigation reaches the result screen.
            label == "fragment_result"
        }
        return loadingShown
    }

    /**
     * The app's external Movies folder. Tests expect spaces and dots in a name to become
     * underscores, e.g. "My cartoon" gives My_cartoon.gif and "Clip.v2" gives Clip_v2.mp4.
     */
    private fun movies(name: String) =
        File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_MOVIES), name)

    /** Largest difference of one colour channel between two pixels. */
    private fun diff(a: Int, b: Int) = maxOf(
        Math.abs(Color.red(a) - Color.red(b)), Math.abs(Color.green(a) - Color.green(b)), Math.abs(Color.blue(a) - Color.blue(b))
    )

    @Test
    fun createOpensTheMakeMovieSheetWithTheNameAndFormat() {
        // The name and "MP4" format given to the editor are what the sheet shows.
        val app = editor("My cartoon", "MP4")
        val sheet = app.openSheet(2)
        assertEquals("My cartoon", sheet.view<EditText>(R.id.edtName).text.toString())
        assertEquals("MP4", sheet.view<TextView>(R.id.tvFormatValue).text.toString())
        assertEquals(10, sheet.view<NumberPicker>(R.id.fpsPicker).value)
        // The two drawn frames are what the sheet will export.
        assertEquals(2, app.exported.size)
    }

    @Test
    fun gifExportWritesTheFramesInOrderAtTheFrameRate() {
        val app = editor("My cartoon", "GIF")
        val sheet = app.openSheet(3)
        val frames = app.exported
        // Maps view coordinates to exported pixels: if a 360-wide view is exported 720 wide, scale
        // is 2, and the stroke at x 160 is looked for at 320.
        val scale = frames[0].width.toFloat() / app.editor.frameViews[0]!!.width
        val gif = movies("My_cartoon.gif")
        // Also requires that the loading overlay showed while the GIF was written.
        assertTrue(app.create(sheet, gif))

        val decoder = GifDecoder()
        // read returns a status rather than throwing, so a bad file fails here.
        assertEquals(GifDecoder.STATUS_OK, gif.inputStream().buffered().use { decoder.read(it) })
        assertEquals(3, decoder.frameCount)
        for (i in 0 until 3) {
            // 10 frames a second: 100 ms each.
            assertEquals(100, decoder.getDelay(i))
            val image = decoder.getFrame(i)
            assertEquals(frames[i].width, image.width)
            // Samples every 9th row and 3rd column. A GIF frame holds at most 256 colours, so
            // pixels are compared with a tolerance of 40 per channel, not exactly.
            for (y in 0 until image.height step 9) for (x in 0 until image.width step 3) {
                assertTrue("frame $i at $x,$y", diff(frames[i].getPixel(x, y), image.getRGB(x, y)) < 40)
            }
        }
        // Frame i holds the i-th stroke only (drawn at x = 40 + 60 i on the frame's view).
        for (i in 0 until 3) for (stroke in 0 until 3) {
            // Reads each stroke's x at mid-height. The pixel must be near black only where frame
            // and stroke index match, giving 9 checks over 3 frames.
            val pixel = decoder.getFrame(i).getRGB(Math.round((40 + 60 * stroke) * scale), frames[i].height / 2)
            assertEquals("frame $i, stroke $stroke", i == stroke, diff(pixel, Color.BLACK) < 60)
        }
    }

    @Test
    fun theNameFormatAndFrameRateChosenOnTheSheetAreExported() {
        val app = editor("My cartoon", "MP4")
        val sheet = app.openSheet(2)
        // The typed name replaces the one from the editor's arguments.
        sheet.view<EditText>(R.id.edtName).setText("Other take")
        sheet.view<View>(R.id.layoutFormat).performClick()
        // Opens the format choice and picks GIF; the label is checked so the later file name is
        // known.
        sheet.view<View>(R.id.tvGif).performClick()
        assertEquals("GIF", sheet.view<TextView>(R.id.tvFormatValue).text.toString())
        val picker = sheet.view<NumberPicker>(R.id.fpsPicker)
        picker.value = 5
        // The value-change listener is called by hand through the shadow, from 10 to 5, as a
        // user's change would call it.
        shadowOf(picker).onValueChangeListener.onValueChange(picker, 10, 5)
        val gif = movies("Other_take.gif")
        app.create(sheet, gif)

        // The result's arguments keep the typed name with its space; only the file name uses
        // underscores.
        assertEquals("Other take", ResultFragmentArgs.fromBundle(app.nav.currentBackStackEntry!!.arguments!!).name)
        val decoder = GifDecoder()
        assertEquals(GifDecoder.STATUS_OK, gif.inputStream().buffered().use { decoder.read(it) })
        assertEquals(2, decoder.frameCount)
        // 5 frames a second: 200 ms each.
        assertEquals(200, decoder.getDelay(0))
        // The format switch means no MP4 is written alongside the GIF.
        assertFalse(movies("Other_take.mp4").exists())
    }

    @Test
    fun mp4ExportWritesOneVideoFramePerDrawnFrame() {
        // The dot in "Clip.v2" becomes an underscore in the file name below.
        val app = editor("Clip.v2", "MP4")
        val sheet = app.openSheet(3)
        val frames = app.exported
        val mp4 = movies("Clip_v2.mp4")
        app.create(sheet, mp4)

        // single() requires exactly one video track, and it must count one frame per drawn frame.
        val track = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(mp4)).videoTracks.single()
        assertEquals(3, track.meta.totalFrames)
        // Each nativeFrame call decodes the next frame in order, and null follows the last one.
        val grab = FrameGrab.createFrameGrab(NIOUtils.readableChannel(mp4))
        for (i in 0 until 3) {
            val picture = grab.nativeFrame!!
            val rgb = Picture.create(picture.width, picture.height, ColorSpace.RGB)
            // Converts the decoded picture, whatever its colour space, into one packed RGB plane.
            ColorUtil.getTransform(picture.color, ColorSpace.RGB).transform(picture, rgb)
            val data = rgb.getPlaneData(0)
            fun pixel(x: Int, y: Int): Int {
                val at = (y * picture.width + x) * 3
                // jcodec keeps samples as signed bytes shifted down by 128, so 128 is added back:
                // byte -128 becomes 0 and 127 becomes 255. Each pixel takes 3 bytes in row order.
                return Color.rgb(data[at] + 128, data[at + 1] + 128, data[at + 2] + 128)
            }
            assertEquals(frames[i].width, picture.width)
            // off counts sampled pixels that differ by more than 60 in a channel. The 9-by-3
            // sampling takes about width × height / 27 samples, and fewer than a fiftieth of those
            // may be off: a 720 × 720 picture gives 19200 samples and a limit of 384.
            var off = 0
            // The coded picture is padded to whole macroblocks below the frame.
            for (y in 0 until minOf(picture.height, frames[i].height) step 9) for (x in 0 until picture.width step 3) {
                if (diff(frames[i].getPixel(x, y), pixel(x, y)) > 60) off++
            }
            // H.264 is lossy: the picture matches the frame but for a few edge pixels.
            assertTrue("frame $i: $off", off < picture.width * picture.height / 27 / 50)
        }
        // No fourth frame: the stream ends after the three drawn ones.
        assertEquals(null, grab.nativeFrame)
    }

    /** The program from its start through one drawn frame, the sheet and the export, to the result screen. */
    private fun result(name: String, format: String): AppRun {
        val app = editor(name, format)
        // The file name is built the way the tests expect it, e.g. "My cartoon" with "GIF" gives
        // My_cartoon.gif.
        app.create(app.openSheet(1), movies(name.replace(" ", "_") + "." + format.lowercase()))
        // Waits for the result screen's view binding, so callers can use result.binding!! at once.
        app.waitFor { (app.screen as? ResultFragment)?.binding != null }
        return app
    }

    private val AppRun.result get() = screen as ResultFragment

    /**
     * Looks the tag up in the result screen's child fragment manager. Gives null when nothing
     * holds the tag and throws if a fragment of another type does.
     */
    private inline fun <reified T : Fragment> AppRun.dialog(tag: String): T? =
        result.childFragmentManager.findFragmentByTag(tag) as T?

    @Test
    fun exportEndsOnTheResultScreenShowingTheFile() {
        val app = result("Clip", "MP4")
        val mp4 = movies("Clip.mp4")
        // The navigation arguments carry the display name and the file's absolute path.
        val args = ResultFragmentArgs.fromBundle(app.nav.currentBackStackEntry!!.arguments!!)
        assertEquals("Clip", args.name)
        assertEquals(mp4.absolutePath, args.path)
        val binding = app.result.binding!!
        assertEquals("Clip", binding.txtTitle.text.toString())
        // The video plays the file through the app's FileProvider; no picture view.
        assertTrue(binding.videoView.isShown)
        assertFalse(binding.imgResult.isShown)
        // The content uri the FileProvider gives for the MP4 under this authority; the video view
        // must have been given exactly this string.
        val uri = FileProvider.getUriForFile(app.activity, "com.norribex.jaltanor.fileprovider", mp4)
        assertEquals(uri.toString(), shadowOf(binding.videoView).videoURIString)
        // After an export, the thanks dialog shows.
        app.waitFor { app.dialog<ThanksDialogFragment>("SuccessDialog")?.binding != null }
        // Once the thanks dialog is up, the loading overlay is hidden again.
        assertFalse(app.loading.isShown)
    }

    /** The system media store as far as a save needs it: it records each new entry and keeps its bytes. */
    class MediaStoreDouble : ContentProvider() {
        /**
         * One entry per insert: the collection uri and a copy of the values passed in.
         */
        val entries = mutableListOf<Pair<Uri, ContentValues>>()
        /**
         * Each uri handed out maps to a temp file that holds the bytes written through it.
         */
        val files = mutableMapOf<Uri, File>()

        override fun onCreate() = true

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            entries += uri to ContentValues(values)
            // The id is the entry count, so the first insert returns the collection uri with id 1,
            // each with a new temp file.
            return ContentUris.withAppendedId(uri, entries.size.toLong()).also { files[it] = File.createTempFile("media", null) }
        }

        /**
         * Opens the uri's file in the requested mode; a uri this double never handed out fails on
         * the !!.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(files[uri]!!, ParcelFileDescriptor.parseMode(mode))

        /**
         * The remaining calls answer null or 0 and record nothing.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun downloadCopiesTheFileIntoTheMediaStore() {
        // Registers the double under the media store authority, so the content resolver sends the
        // save's calls to it.
        val store = Robolectric.setupContentProvider(MediaStoreDouble::class.java, MediaStore.AUTHORITY)
        val app = result("My cartoon", "GIF")
        app.result.binding!!.btnDownload.performClick()
        // The notify dialog appearing is taken as the end of the save.
        app.waitFor { app.dialog<SaveOrDeleteDialogFragment>("NotifyDialog")?.binding != null }

        // single() requires exactly one insert for the download.
        val (collection, values) = store.entries.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, collection)
        assertEquals("My_cartoon.gif", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        assertEquals("image/gif", values.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        assertEquals(Environment.DIRECTORY_PICTURES, values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        // The media store copy must match the exported GIF byte for byte.
        assertArrayEquals(movies("My_cartoon.gif").readBytes(), store.files.values.single().readBytes())
        assertFalse(app.loading.isShown)
    }

    @Test
    fun shareSendsTheFileThroughTheFileProvider() {
        val app = result("My cartoon", "GIF")
        app.result.binding!!.imgShare.performClick()
        app.idle()
        // The share intent is the next activity the shadow recorded as started.
        val intent = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, intent.action)
        assertEquals("image/*", intent.type)
        // Without this flag the receiving app could not open the content uri.
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val uri = intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.norribex.draw.animation.fileprovider", uri.authority)
        // The receiving app reads the exported file through the uri.
        val bytes = app.activity.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        assertArrayEquals(movies("My_cartoon.gif").readBytes(), bytes)
    }

    @Test
    fun homeAndNewProjectLeadAFreeUserToThePaywall() {
        val app = result("My cartoon", "GIF")
        app.result.binding!!.imgHome.performClick()
        app.waitFor { app.label == "fragment_purchase" }
        // The paywall is opened with two arguments: the target screen and the result screen it
        // came from.
        assertEquals(PurchaseFragmentArgs("MainFragment", "ResultFragment"), PurchaseFragmentArgs.fromBundle(app.nav.currentBackStackEntry!!.arguments!!))

        app.nav.popBackStack()
        // Back on the result screen, its binding is awaited before the second button is pressed.
        app.waitFor { (app.screen as? ResultFragment)?.binding != null }
        app.result.binding!!.imgCreate.performClick()
        app.waitFor { app.label == "fragment_purchase" }
        assertEquals(PurchaseFragmentArgs("ProjectFragment", "ResultFragment"), PurchaseFragmentArgs.fromBundle(app.nav.currentBackStackEntry!!.arguments!!))
    }

    @Test
    fun premiumUserGoesHomeAndToANewProjectDirectly() {
        // Set before the run starts, so the purchase check below finds it.
        PlayStore.setPurchased(true)
        val app = result("My cartoon", "GIF")
        BillingHelper.getInstance().checkPurchase(app.activity)
        // Waits for the ad manager to report a premium user before any button is pressed.
        app.waitFor { app.result.adManager!!.isVip() }
        app.result.binding!!.imgCreate.performClick()
        app.waitFor { app.label == "fragment_project" }
        // The default of true means a missing isBack key also fails this check.
        assertEquals(false, app.nav.currentBackStackEntry!!.arguments!!.getBoolean("isBack", true))

        app.nav.popBackStack()
        app.waitFor { (app.screen as? ResultFragment)?.binding != null }
        app.result.binding!!.imgHome.performClick()
        app.waitFor { app.label == "fragment_main" }
    }

    /** The rate prompt's use count, as the program keeps it. */
    private val AppRun.repository get() = AppComponent.get(activity).repositoryProvider.get() as JaltaNorRepository

    /** On the result screen after an export with the use count at [count]: the thanks dialog closed with its button. */
    private fun rated(count: Int): AppRun {
        val app = result("My cartoon", "GIF")
        // Stores count as the use count, blocking until the write is done.
        runBlocking { app.repository.execute(count) }
        // Waits until the result screen has taken up the stored count.
        app.waitFor { app.result.selectedIndex == count }
        // No rating prompt yet, while the thanks dialog is still open.
        assertEquals(null, app.dialog<RateDialogFragment>("RattingDialog"))
        app.waitFor { app.dialog<ThanksDialogFragment>("SuccessDialog")?.binding != null }
        app.dialog<ThanksDialogFragment>("SuccessDialog")!!.binding!!.btnNice.performClick()
        return app
    }

    private fun AppRun.star(dialog: RateDialogFragment, point: Int) {
        val list = dialog.binding!!.content as RecyclerView
        // Star ratings count from 1 and adapter positions from 0, so 2 stars is position 1.
        waitFor { list.findViewHolderForAdapterPosition(point - 1) != null }
        list.findViewHolderForAdapterPosition(point - 1)!!.itemView.performClick()
        idle()
    }

    @Test
    fun rateIsAskedOnTheCountedUseAndALowRatingGoesToTheFeedbackMail() {
        val app = rated(49)
        // Closing the thanks dialog counts the use: the 50th asks for a rating.
        app.waitFor { app.dialog<RateDialogFragment>("RattingDialog")?.binding != null }
        val dialog = app.dialog<RateDialogFragment>("RattingDialog")!!
        val binding = dialog.binding!!
        // The second button stays hidden until a low rating is picked.
        assertFalse(binding.secondary.isShown)
        app.star(dialog, 2)
        assertTrue(binding.secondary.isShown)
        // After a low rating, the main button opens a chooser holding a mail intent.
        binding.button.performClick()
        app.idle()
        val chooser = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertArrayEquals(arrayOf("feedback@mail.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        // Once the mail is sent off, the dialog shows the thanks text and the main button turns
        // into close.
        assertEquals(app.activity.getString(R.string.thanks_feedback), (binding.message as TextView).text.toString())
        assertEquals(app.activity.getString(R.string.close), (binding.button as TextView).text.toString())

        // This second press only closes the dialog.
        binding.button.performClick()
        app.waitFor { app.dialog<RateDialogFragment>("RattingDialog") == null }
        // The prompt counted itself: the next is 50 uses on.
        assertEquals(51, runBlocking { app.repository.sessionErrorFlow.first() })
    }

    @Test
    fun aHighRatingGoesToTheStorePage() {
        val app = rated(49)
        app.waitFor { app.dialog<RateDialogFragment>("RattingDialog")?.binding != null }
        val dialog = app.dialog<RateDialogFragment>("RattingDialog")!!
        app.star(dialog, 5)
        // A high rating does not show the second button.
        assertFalse(dialog.binding!!.secondary.isShown)
        dialog.binding!!.button.performClick()
        app.idle()
        val store = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.example.app", store.dataString)
    }

    @Test
    fun noRatingIsAskedBetweenTheCountedUses() {
        val app = rated(10)
        // Closing the thanks dialog moves the count from 10 to 11, and no prompt follows.
        app.waitFor { runBlocking { app.repository.sessionErrorFlow.first() } == 11 }
        app.idle()
        assertEquals(null, app.dialog<RateDialogFragment>("RattingDialog"))
        assertEquals(null, app.dialog<ThanksDialogFragment>("SuccessDialog"))
    }

    @Test
    fun aGifThatCannotBeWrittenEndsInTheErrorMessage() {
        val app = editor("My cartoon", "GIF")
        val sheet = app.openSheet(1)
        // A folder stands where the GIF would go.
        movies("My_cartoon.gif").apply { delete(); mkdirs() }
        // The export is started directly from the sheet, not through create(), since it never
        // reaches the result screen.
        sheet.view<View>(R.id.btnCreate).performClick()
        // Any toast ends the wait; its text is checked next.
        app.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.activity.getString(R.string.message_error), ShadowToast.getTextOfLatestToast())
        // The editor's view model holds a FileError state after the failed write.
        assertTrue(app.editor.viewModel.messageState.value is FileError)
        // The run stays on the editor screen, and the loading overlay is hidden again.
        assertEquals("fragment_elsato", app.label)
        assertFalse(app.loading.isShown)
    }
}
