package com.norribex.jaltanor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.FileProvider
import app.taltaza.ColorPickerDialog
import app.taltaza.CropImageFragment
import app.taltaza.ExitDialogFragment
import app.taltaza.InputDialogFragment
import app.taltaza.SaveOrDeleteDialogFragment
import app.ui2.FrameViewHolder
import app.undo.OperationUtils
import com.canhub.cropper.CropImageView
import com.norribex.jaltanor.data.model.Frame
import com.norribex.jaltanor.draw.core.entity.PvsRichLayer
import com.norribex.jaltanor.draw.core.entity.PvsTextLayer
import com.norribex.jaltanor.ui.fragment.ElsaToFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The editor: text, pictures, undo/redo, frames, play and leaving it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorTest {

    private var running: AppRun? = null

    /** The program from its start, then the editor as the frame-rate screen opens it. */
    private fun editor(paths: Array<String?>? = null): AppRun = AppRun().also { running = it; it.openEditor(paths) }

    @After
    fun leave() {
        running?.controller?.pause()?.stop()?.destroy()
        dropFileRoots()
    }

    /**
     * The cropper hands its result through a FileProvider, which keeps the folders it serves in a
     * static map; each test's app has folders of its own, so the map is emptied around each test.
     */
    @Before
    fun dropFileRoots() {
        val roots = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        synchronized(roots.get(null)!!) { (roots.get(null) as HashMap<*, *>).clear() }
    }

    private val AppRun.editor get() = screen as ElsaToFragment

    /** The current frame's drawing layer. */
    private val AppRun.layer get() = editor.frameViews[editor.currentIndex]!!.pvsTimeLine.layers.last() as PvsRichLayer

    /** A tap on [view] at (x, y) of its own area, through the window. */
    private fun AppRun.tap(view: View, x: Float, y: Float) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val down = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(down, down, action, at[0] + x, at[1] + y, 0)
            activity.window.decorView.dispatchTouchEvent(event)
            event.recycle()
        }
        idle()
    }

    @Test
    fun textIsPlacedOnTheFrameInThePenColour() {
        val app = editor()
        val editor = app.editor
        // A colour picked on the colour wheel, off its centre.
        app.press(editor.binding!!.imgColor)
        val colors = editor.childFragmentManager.findFragmentByTag("ColorPickerDialog") as ColorPickerDialog
        val wheel = colors.binding!!.colorPickerView
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(0, 0, action, wheel.width * 0.8f, wheel.height * 0.5f, 0)
            wheel.dispatchTouchEvent(event)
            event.recycle()
        }
        app.idle()
        val picked = Color.parseColor(colors.currentColor)
        colors.binding!!.imgClose.performClick()
        app.idle()

        val text = app.insertText("Hello")
        val surface = editor.frameViews[0]!!
        assertEquals("Hello", text.text)
        assertEquals(picked, text.color)
        // It is placed in the middle of the frame, on the overlay where it can be moved.
        assertEquals(surface.width / 2f, text.pos.centerX(), 1f)
        assertEquals(surface.height / 2f, text.pos.centerY(), 1f)
        val overlay = editor.canvasViews[0]!!
        assertEquals(View.VISIBLE, overlay.visibility)

        // A tap away from the text ends its edit: the text is drawn on the frame in that colour.
        app.tap(overlay, 5f, 5f)
        assertEquals(View.GONE, overlay.visibility)
        assertTrue(app.layer.subLayer.contains(text))
        val frame = surface.getBitmap()!!
        val box = android.graphics.Rect().also { text.pos.roundOut(it) }
        val inText = (box.left until box.right).flatMap { x -> (box.top until box.bottom).map { y -> frame.getPixel(x, y) } }
        assertTrue(inText.count { it == picked } > 20)
        assertEquals(0, (0 until box.left).count { frame.getPixel(it, box.centerY()) == picked })
    }

    @Test
    fun aLongTextWrapsOntoLinesThatDoNotOverlap() {
        val text = editor().insertText("Hello ".repeat(40).trim())
        val lines = text.staticLayout!!
        assertTrue(lines.lineCount > 1)
        assertTrue(lines.getLineTop(1) - lines.getLineTop(0) >= text.textSize)
        assertTrue(text.pos.height() >= lines.lineCount * text.textSize)
    }

    /** [typed] inserted with the text button's dialog: the text layer that the first frame then edits. */
    private fun AppRun.insertText(typed: String): PvsTextLayer {
        press(editor.binding!!.imgText)
        val dialog = editor.childFragmentManager.findFragmentByTag("InsertTextDialog") as InputDialogFragment
        (dialog.binding!!.editText as AppCompatEditText).setText(typed)
        (dialog.binding!!.btnInsert as AppCompatButton).performClick()
        val surface = editor.frameViews[0]!!
        idleUntil { surface.pvsTimeLine.editingLayer != null }
        return surface.pvsTimeLine.editingLayer as PvsTextLayer
    }

    @Test
    fun aCroppedPictureBecomesTheFramesPicture() {
        val app = editor()
        val editor = app.editor
        val surface = editor.frameViews[0]!!
        val y = surface.height / 2
        app.stroke(surface, PointF(40f, y.toFloat()), PointF(surface.width - 40f, y.toFloat()))
        // A 300x200 photo in the gallery.
        val photo = File(app.activity.cacheDir, "picture.png")
        photo.outputStream().use {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        app.press(editor.binding!!.imgImage)
        val pick = shadowOf(app.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(app.activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        fun crop() = editor.childFragmentManager.findFragmentByTag("CropImageFragment") as CropImageFragment?
        app.idleUntil { crop()?.bitmap != null }
        // Turned, then reset: the picture stands as it came.
        val cropView = crop()!!.binding!!.cropImageView as CropImageView
        app.press(crop()!!.binding!!.imgTurnRight!!)
        assertEquals(90, cropView.rotatedDegrees)
        app.press(crop()!!.binding!!.imgReset!!)
        assertEquals(0, cropView.rotatedDegrees)
        crop()!!.binding!!.btnDone!!.performClick()
        app.idleUntil { crop() == null }

        // The frame's picture is the square crop, under the frame's drawing.
        val picture = editor.frameBitmaps[0]!!
        assertEquals(picture.width, picture.height)
        assertEquals(Color.BLUE, picture.getPixel(picture.width / 2, picture.height / 4))
        assertEquals(View.VISIBLE, surface.visibility)
        assertEquals(Color.BLUE, app.canvasPixel(surface.width / 2, surface.height / 4))
        assertEquals(Color.BLACK, app.canvasPixel(60, y))
    }

    @Test
    fun undoTakesTheLastStrokeAwayAndRedoPutsItBack() {
        val app = editor()
        val binding = app.editor.binding!!
        val surface = app.editor.frameViews[0]!!
        val y = surface.height / 2
        val x = surface.width / 2
        val blank = surface.getBitmap()!!.getPixel(x, 20)
        app.stroke(surface, PointF(40f, y.toFloat()), PointF(surface.width - 40f, y.toFloat()))
        app.stroke(surface, PointF(x.toFloat(), 10f), PointF(x.toFloat(), surface.height - 10f))
        assertEquals(Color.BLACK, surface.getBitmap()!!.getPixel(x, 20))

        app.press(binding.imgUndo)
        // The second stroke is gone, the first stays.
        val undone = surface.getBitmap()!!
        assertEquals(blank, undone.getPixel(x, 20))
        assertEquals(Color.BLACK, undone.getPixel(60, y))

        app.press(binding.imgRedo)
        assertEquals(Color.BLACK, surface.getBitmap()!!.getPixel(x, 20))
        assertEquals(Color.BLACK, app.layer.bitmap!!.getPixel(x, 20))
    }

    @Test
    fun plusAddsABlankFrameAfterTheCurrentOneAndSelectsIt() {
        val app = editor()
        val editor = app.editor
        val surface = editor.frameViews[0]!!
        val y = surface.height / 2
        val blank = surface.getBitmap()!!.getPixel(60, y)
        app.stroke(surface, PointF(40f, y.toFloat()), PointF(surface.width - 40f, y.toFloat()))
        // The strip: frame 1, then the "+" cell.
        app.tapFrame(1)
        app.idleUntil { editor.frameViews.size == 2 && editor.frameViews[1]!!.pvsTimeLine.layers.isNotEmpty() }
        assertEquals(1, editor.currentIndex)
        assertEquals(1, editor.frameListAdapter.selected)
        assertEquals(3, editor.frameListAdapter.items.size)
        val added = editor.frameViews[1]!!
        app.idleUntil { added.width > 0 }
        assertEquals(blank, added.getBitmap()!!.getPixel(60, y))
    }

    /** What the canvas shows: every frame surface in it drawn as on screen. */
    private fun AppRun.canvasPixel(x: Int, y: Int): Int {
        val canvas = editor.binding!!.fmCanvas
        val bitmap = Bitmap.createBitmap(canvas.width, canvas.height, Bitmap.Config.ARGB_8888)
        canvas.draw(Canvas(bitmap))
        return bitmap.getPixel(x, y)
    }

    /** Taps the strip's cell at [position] ("+" is the last one). */
    private fun AppRun.tapFrame(position: Int) {
        val strip = editor.binding!!.rvFrames
        idleUntil { strip.findViewHolderForAdapterPosition(position) != null }
        strip.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    /** A second frame added with "+", a vertical line drawn on it; the first has a horizontal one. */
    private fun twoFrames(): AppRun {
        val app = editor()
        val editor = app.editor
        val first = editor.frameViews[0]!!
        val y = first.height / 2
        app.stroke(first, PointF(40f, y.toFloat()), PointF(first.width - 40f, y.toFloat()))
        app.tapFrame(1)
        app.idleUntil { editor.frameViews.size == 2 && editor.frameViews[1]!!.pvsTimeLine.layers.isNotEmpty() }
        val second = editor.frameViews[1]!!
        app.idleUntil { second.width > 0 }
        val x = second.width / 2
        app.stroke(second, PointF(x.toFloat(), 10f), PointF(x.toFloat(), second.height - 10f))
        return app
    }

    @Test
    fun tappingAFrameShowsItsDrawing() {
        val app = twoFrames()
        val editor = app.editor
        val width = editor.frameViews[0]!!.width
        val y = editor.frameViews[0]!!.height / 2
        val x = width / 2
        app.tapFrame(0)
        app.idleUntil { editor.currentIndex == 0 }
        assertEquals(0, editor.frameListAdapter.selected)
        assertEquals(Color.BLACK, app.canvasPixel(60, y))
        assertNotEquals(Color.BLACK, app.canvasPixel(x, 20))

        app.tapFrame(1)
        app.idleUntil { editor.currentIndex == 1 }
        assertEquals(Color.BLACK, app.canvasPixel(x, 20))
        assertNotEquals(Color.BLACK, app.canvasPixel(60, y))
        // The frame before stays beneath at half strength.
        assertEquals(View.VISIBLE, editor.frameViews[0]!!.visibility)
        assertEquals(0.5f, editor.frameViews[0]!!.alpha)
    }

    @Test
    fun duplicateCopiesTheFrameWithItsOwnHistory() {
        val app = editor()
        val editor = app.editor
        val surface = editor.frameViews[0]!!
        val y = surface.height / 2
        val x = surface.width / 2
        app.stroke(surface, PointF(40f, y.toFloat()), PointF(surface.width - 40f, y.toFloat()))
        app.stroke(surface, PointF(x.toFloat(), 10f), PointF(x.toFloat(), surface.height - 10f))
        app.press(editor.binding!!.imgDuplicated)
        app.idleUntil { editor.frameViews.size == 2 }
        assertEquals(1, editor.currentIndex)
        assertEquals(1, editor.frameListAdapter.selected)
        assertEquals(3, editor.frameListAdapter.items.size)
        val copy = editor.frameViews[1]!!
        assertTrue(copy.getBitmap()!!.sameAs(surface.getBitmap()))
        val history = OperationUtils.undoStack
        assertEquals(history[0].map { it.operationType }, history[1].map { it.operationType })
        assertEquals(2, history[1].size)

        // Undoing on the copy takes its second line away and leaves the original as it was.
        app.press(editor.binding!!.imgUndo)
        assertNotEquals(Color.BLACK, copy.getBitmap()!!.getPixel(x, 20))
        assertEquals(Color.BLACK, copy.getBitmap()!!.getPixel(60, y))
        assertEquals(Color.BLACK, surface.getBitmap()!!.getPixel(x, 20))
        // The original's own history still takes its second line away.
        app.tapFrame(0)
        app.idleUntil { editor.currentIndex == 0 }
        app.press(editor.binding!!.imgUndo)
        assertNotEquals(Color.BLACK, surface.getBitmap()!!.getPixel(x, 20))
        assertEquals(Color.BLACK, surface.getBitmap()!!.getPixel(60, y))
        assertEquals(Color.BLACK, copy.getBitmap()!!.getPixel(60, y))
    }

    @Test
    fun deleteAfterConfirmingRemovesTheFrame() {
        val app = twoFrames()
        val editor = app.editor
        val x = editor.frameViews[1]!!.width / 2
        val y = editor.frameViews[0]!!.height / 2
        app.tapFrame(0)
        app.idleUntil { editor.currentIndex == 0 }
        app.deleteAfterConfirming()
        // The second frame took the first one's place.
        assertEquals(1, editor.frameViews.size)
        assertEquals(0, editor.currentIndex)
        assertEquals(listOf(1), editor.frameListAdapter.items.filterNotNull().map { (it as Frame).index })
        app.idleUntil { editor.frameViews[0]!!.pvsTimeLine.layers.isNotEmpty() }
        assertEquals(Color.BLACK, app.canvasPixel(x, 20))
        assertNotEquals(Color.BLACK, app.canvasPixel(60, y))
    }

    /** The delete button, then OK in its confirmation. */
    private fun AppRun.deleteAfterConfirming() {
        press(editor.binding!!.imgDelete)
        (activity.supportFragmentManager.findFragmentByTag("NotifyDialog") as SaveOrDeleteDialogFragment).binding!!.btnOk.performClick()
        idle()
    }

    @Test
    fun deletingTheLastTemplateFrameOpenedAfterAGapLeavesTheOthersInPlace() {
        val dir = "Data_Art/Basic/Easy/01_blue_bouncing_ball"
        val app = editor(arrayOf("$dir/frame_1.png", "$dir/frame_2.png", "$dir/frame_3.png"))
        val editor = app.editor
        app.idleUntil { editor.frameListAdapter.items.size == 3 }
        val first = editor.frameViews[0]!!
        // The third frame opened straight from the first: the second has no surface yet.
        app.tapFrame(2)
        app.idleUntil { editor.currentIndex == 2 && editor.frameViews.getOrNull(2) != null }
        val third = editor.frameViews[2]!!
        assertEquals(null, editor.frameViews[1])
        app.deleteAfterConfirming()
        assertEquals(listOf(1, 2), editor.frameListAdapter.items.map { (it as Frame).index })
        assertEquals(listOf(first, null), editor.frameViews)
        assertEquals(View.GONE, third.visibility)
    }

    @Test
    fun playShowsTheFramesInTurnAtTheFrameRateUntilClosed() {
        val app = twoFrames()
        val editor = app.editor
        val binding = editor.binding!!
        val looper = shadowOf(Looper.getMainLooper())
        fun shown() = editor.frameViews.map { it!!.visibility == View.VISIBLE }
        app.press(binding.imgPlay)
        assertTrue(editor.isPlaying)
        assertEquals(View.VISIBLE, binding.groupPreview.visibility)
        assertEquals(View.GONE, binding.groupDraw.visibility)
        // Play shows the inter_preview ad first; the preview starts when it is closed, and the
        // preview's ad and layout then take a test frame, which moves the looper's clock on. So the
        // frame times are taken from the first change: the first frame shows first, at most 100 ms.
        assertEquals(listOf(true, false), shown())
        var waited = 0
        while (shown() == listOf(true, false)) {
            looper.idleFor(Duration.ofMillis(1))
            assertTrue(++waited <= 100)
        }
        // 10 frames a second: each frame for 100 ms, then the next, then the first again.
        assertEquals(listOf(false, true), shown())
        looper.idleFor(Duration.ofMillis(99))
        assertEquals(listOf(false, true), shown())
        looper.idleFor(Duration.ofMillis(1))
        assertEquals(listOf(true, false), shown())
        looper.idleFor(Duration.ofMillis(100))
        assertEquals(listOf(false, true), shown())

        app.press(binding.btnClose)
        assertTrue(!editor.isPlaying)
        assertEquals(View.VISIBLE, binding.groupDraw.visibility)
        assertEquals(View.GONE, binding.groupPreview.visibility)
        // The frame on show ends its turn, then the editor shows the current frame over the one
        // before, and nothing moves any more.
        looper.idleFor(Duration.ofMillis(100))
        assertEquals(listOf(true, true), shown())
        assertEquals(0.5f, editor.frameViews[0]!!.alpha)
        looper.idleFor(Duration.ofMillis(500))
        assertEquals(listOf(true, true), shown())
    }

    @Test
    fun leavingAsksFirstAndConfirmGoesHome() {
        val app = editor()
        fun exitDialogs() = app.activity.supportFragmentManager.fragments.filterIsInstance<ExitDialogFragment>()
        // The system back key asks; cancel stays in the editor.
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.idle()
        val asked = exitDialogs().single()
        (asked.binding!!.secondary as AppCompatButton).performClick()
        app.idle()
        assertTrue(exitDialogs().isEmpty())
        assertEquals("fragment_elsato", app.label)

        app.press(app.editor.binding!!.imgBack)
        (exitDialogs().single().binding!!.button as AppCompatButton).performClick()
        app.idleUntil { app.label == "fragment_main" && exitDialogs().isEmpty() }
    }

    /** The toast the editor posts (it shows it 200 ms after the tap). */
    private fun AppRun.message(): String? {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun anEmptyTextIsRefused() {
        val app = editor()
        val editor = app.editor
        app.press(editor.binding!!.imgText)
        val dialog = editor.childFragmentManager.findFragmentByTag("InsertTextDialog") as InputDialogFragment
        (dialog.binding!!.editText as AppCompatEditText).setText("   ")
        (dialog.binding!!.btnInsert as AppCompatButton).performClick()
        app.idle()
        assertEquals(app.activity.getString(R.string.msg_enter_name), app.message())
        assertTrue(dialog.isAdded)
        assertEquals(null, editor.frameViews[0]!!.pvsTimeLine.editingLayer)
        assertEquals(View.GONE, editor.canvasViews[0]!!.visibility)
    }

    @Test
    fun withNothingToUndoTheButtonsChangeNothing() {
        val app = editor()
        val editor = app.editor
        val surface = editor.frameViews[0]!!
        val before = surface.getBitmap()!!
        app.press(editor.binding!!.imgUndo)
        assertEquals(app.activity.getString(R.string.msg_no_undo_redo), app.message())
        app.press(editor.binding!!.imgRedo)
        assertTrue(surface.getBitmap()!!.sameAs(before))

        // A stroke undone and a new one drawn: the undone stroke cannot come back.
        val y = surface.height / 2
        app.stroke(surface, PointF(40f, y.toFloat()), PointF(surface.width - 40f, y.toFloat()))
        app.press(editor.binding!!.imgUndo)
        val x = surface.width / 2
        app.stroke(surface, PointF(x.toFloat(), 10f), PointF(x.toFloat(), surface.height - 10f))
        app.press(editor.binding!!.imgRedo)
        assertNotEquals(Color.BLACK, surface.getBitmap()!!.getPixel(60, y))
        assertEquals(Color.BLACK, surface.getBitmap()!!.getPixel(x, 20))
    }

    @Test
    fun theOnlyFrameGoesToTheStripsPlusCellAndThenNothingMoreGoes() {
        val app = editor()
        val editor = app.editor
        val binding = editor.binding!!
        app.deleteAfterConfirming()
        assertEquals(listOf<Any?>(null), editor.frameListAdapter.items)
        assertEquals(View.GONE, binding.fmCanvas.visibility)

        app.deleteAfterConfirming()
        assertEquals(app.activity.getString(R.string.msg_keep_one_frame), app.message())
        app.press(binding.imgDuplicated)
        assertEquals(app.activity.getString(R.string.msg_no_copy_frame_at_last), app.message())
        assertEquals(listOf<Any?>(null), editor.frameListAdapter.items)

        // "+" brings a blank frame back.
        app.tapFrame(0)
        assertEquals(View.VISIBLE, binding.fmCanvas.visibility)
        assertEquals(2, editor.frameListAdapter.items.size)
        assertEquals(0, editor.currentIndex)
        // Its cell shows the frame's number and the selection mark.
        app.idleUntil { binding.rvFrames.findViewHolderForAdapterPosition(0) != null }
        val cell = (binding.rvFrames.findViewHolderForAdapterPosition(0) as FrameViewHolder).binding
        assertEquals(View.VISIBLE, cell.tvIndex.visibility)
        assertEquals("1", (cell.tvIndex as TextView).text.toString())
        assertEquals(View.VISIBLE, cell.imgSelected.visibility)
    }
}
