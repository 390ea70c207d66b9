package com.norribex.jaltanor

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import app.taltaza.ColorPickerDialog
import app.undo.OperationUtils
import org.junit.After
import com.norribex.jaltanor.data.model.Frame
import com.norribex.jaltanor.draw.core.entity.PvsRichLayer
import com.norribex.jaltanor.draw.pen.PenErase
import com.norribex.jaltanor.ui.custom.CustomSeekBarHorizontal
import com.norribex.jaltanor.ui.fragment.ElsaToFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.annotation.GraphicsMode

/** The drawing editor: pencil, eraser, pen colour, zoom and a template's frames. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorDrawTest {

    /** The program from its start, then the editor as the frame-rate screen opens it. */
    private fun editor(paths: Array<String?>? = null): AppRun = AppRun().also { running = it; it.openEditor(paths) }

    private var running: AppRun? = null

    /** The editor is left (its view destroyed) when the test ends, as when the user leaves it. */
    @After
    fun leave() {
        running?.controller?.pause()?.stop()?.destroy()
    }

    private val AppRun.editor get() = screen as ElsaToFragment

    /** The current frame's drawing layer. */
    private val AppRun.layer get() = editor.frameViews[editor.currentIndex]!!.pvsTimeLine.layers.last() as PvsRichLayer

    private val AppRun.popup: PopupWindow get() = Shadows.shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

    /** Fingers on [view] at the given x positions on its middle line, one event. */
    private fun AppRun.fingers(view: View, action: Int, xs: List<Float>, down: Long, time: Long) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val y = view.height / 2f
        val properties = xs.indices.map { i ->
            MotionEvent.PointerProperties().apply { id = i; toolType = MotionEvent.TOOL_TYPE_FINGER }
        }.toTypedArray()
        val coords = xs.map { x ->
            MotionEvent.PointerCoords().apply { this.x = at[0] + x; this.y = at[1] + y; pressure = 1f; size = 1f }
        }.toTypedArray()
        val event = MotionEvent.obtain(down, time, action, xs.size, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
        activity.window.decorView.dispatchTouchEvent(event)
        event.recycle()
    }

    /** A tap on a popup's seek bar at the given share of its width. */
    private fun AppRun.slide(bar: CustomSeekBarHorizontal, share: Float) {
        val event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.width * share, bar.height / 2f, 0)
        bar.dispatchTouchEvent(event)
        event.recycle()
        idle()
    }

    /** Closes the one-time tool guide the way the user does, if it shows. */
    private fun AppRun.closeGuide() {
        val binding = editor.binding!!
        if (binding.groupGuide.visibility == View.VISIBLE) {
            binding.btnOk.performClick()
            idle()
        }
    }

    @Test
    fun pencilStrokePaintsItsPathInTheChosenSizeAndOpacity() {
        val app = editor()
        app.editor.binding!!.imgPencil.performClick()
        app.idle()
        val popup = app.popup
        assertTrue(popup.isShowing)
        val sizeBar = popup.contentView.findViewById<CustomSeekBarHorizontal>(R.id.csbValue)!!
        val alphaBar = popup.contentView.findViewById<CustomSeekBarHorizontal>(R.id.csbSize)!!
        app.slide(sizeBar, 0.3f)
        app.slide(alphaBar, 0.5f)
        val size = Math.round(sizeBar.value)
        val alpha = alphaBar.value.toInt()
        popup.dismiss()
        app.idle()
        assertEquals(size, app.editor.currentPen!!.size)

        val surface = app.editor.frameViews[0]!!
        val y = surface.height / 2
        app.stroke(surface, PointF(40f, y.toFloat()), PointF(surface.width - 40f, y.toFloat()))

        val pixels = app.layer.bitmap!!
        // Along the path: the pen colour (black) at the chosen opacity.
        for (x in listOf(60, surface.width / 2, surface.width - 60)) {
            assertEquals(Color.argb(alpha, 0, 0, 0), pixels.getPixel(x, y))
        }
        // The stroke is as wide as the brush: painted just inside half the size, clear beyond it.
        assertEquals(alpha, Color.alpha(pixels.getPixel(surface.width / 2, y + size / 2 - 3)))
        assertEquals(0, pixels.getPixel(surface.width / 2, y + size / 2 + 3))
        assertEquals(0, pixels.getPixel(surface.width / 2, y - size / 2 - 3))
        // Nothing before the finger came down.
        assertEquals(0, pixels.getPixel(40 - size / 2 - 3, y))
    }

    @Test
    fun eraserClearsTheStrokeWhereItPasses() {
        val app = editor()
        val surface = app.editor.frameViews[0]!!
        val y = surface.height / 2
        app.stroke(surface, PointF(40f, y.toFloat()), PointF(surface.width - 40f, y.toFloat()))
        assertNotEquals(0, app.layer.bitmap!!.getPixel(surface.width / 2, y))

        app.editor.binding!!.imgEraser.performClick()
        app.idle()
        app.closeGuide()
        val popup = app.popup
        assertTrue(popup.isShowing)
        app.slide(popup.contentView.findViewById<CustomSeekBarHorizontal>(R.id.csbValue)!!, 0.2f)
        popup.dismiss()
        app.idle()
        val eraser = app.editor.currentPen!!
        assertTrue(eraser is PenErase)

        val x = surface.width / 2
        app.stroke(surface, PointF(x.toFloat(), 10f), PointF(x.toFloat(), surface.height - 10f))

        val pixels = app.layer.bitmap!!
        // Cleared where the eraser crossed the stroke, within its width.
        assertEquals(0, pixels.getPixel(x, y))
        assertEquals(0, pixels.getPixel(x + eraser.size / 2 - 3, y))
        // The rest of the stroke stays.
        assertEquals(Color.BLACK, pixels.getPixel(x + eraser.size / 2 + 10, y))
        assertEquals(Color.BLACK, pixels.getPixel(60, y))
    }

    @Test
    fun pinchZoomsThePanMovesAndTheZoomButtonResets() {
        val app = editor()
        val binding = app.editor.binding!!
        val zoom = binding.zoomView
        val down = SystemClock.uptimeMillis()
        val second = MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT)
        app.fingers(zoom, MotionEvent.ACTION_DOWN, listOf(70f), down, down)
        app.fingers(zoom, second, listOf(70f, 250f), down, down + 10)
        // Spread apart, then both fingers slide left together.
        for (i in 1..10) app.fingers(zoom, MotionEvent.ACTION_MOVE, listOf(70f - 6 * i, 250f + 6 * i), down, down + 10 + i * 16L)
        for (i in 1..5) app.fingers(zoom, MotionEvent.ACTION_MOVE, listOf(10f - 8 * i, 310f - 8 * i), down, down + 170 + i * 16L)
        app.fingers(zoom, MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), listOf(-30f, 270f), down, down + 260)
        app.fingers(zoom, MotionEvent.ACTION_UP, listOf(-30f), down, down + 270)
        app.idle()

        // The fingers zoomed; nothing was drawn on the frame.
        val layer = app.layer.bitmap!!
        assertTrue(layer.sameAs(Bitmap.createBitmap(layer.width, layer.height, Bitmap.Config.ARGB_8888)))
        val canvas = binding.fmCanvas
        assertTrue(canvas.scaleX > 1.2f)
        assertEquals(canvas.scaleX, canvas.scaleY)
        assertTrue(zoom.zoomPercent > 120)
        assertTrue(zoom.scrollX != 0)
        val context = app.activity
        val selected = PorterDuffColorFilter(ContextCompat.getColor(context, R.color.icon_selected), PorterDuff.Mode.SRC_ATOP)
        assertEquals(selected, binding.imgZoom.colorFilter)

        binding.imgZoom.performClick()
        app.idle()
        assertEquals(1f, canvas.scaleX)
        assertEquals(1f, canvas.scaleY)
        assertEquals(100, zoom.zoomPercent)
        assertEquals(0, zoom.scrollX)
        assertEquals(0, zoom.scrollY)
        val unselected = PorterDuffColorFilter(ContextCompat.getColor(context, R.color.icon_unselected), PorterDuff.Mode.SRC_ATOP)
        assertEquals(unselected, binding.imgZoom.colorFilter)
    }

    @Test
    fun templateFramesOpenAsTheEditorsFrames() {
        val dir = "Data_Art/Basic/Easy/01_blue_bouncing_ball"
        val app = editor(arrayOf("$dir/frame_1.png", "$dir/frame_2.png", "$dir/frame_3.png"))
        app.idleUntil { app.editor.frameListAdapter.items.size == 3 }
        val editor = app.editor
        val frames = editor.frameListAdapter.items.map { it as Frame }
        assertEquals(listOf(1, 2, 3), frames.map { it.index })
        // Each frame is the template's picture: the ball left, up in the middle, right.
        // (The frames are 16-bit, so the colours are compared per channel.)
        fun blue(bitmap: Bitmap, x: Int, y: Int): Boolean {
            val color = bitmap.getPixel(bitmap.width * x / 64, bitmap.height * y / 64)
            return Color.blue(color) > 200 && Color.red(color) < 50 && Color.green(color) in 70..110
        }
        val first = frames[0].image!!
        assertTrue(blue(first, 16, 48))
        assertEquals(Color.WHITE, first.getPixel(first.width * 48 / 64, first.height * 48 / 64))
        assertTrue(blue(frames[1].image!!, 32, 20))
        assertTrue(!blue(frames[1].image!!, 16, 48))
        assertTrue(blue(frames[2].image!!, 48, 48))
        assertEquals(frames.map { it.image }, editor.frameBitmaps)
        // The first frame is selected and drawn on: its surface has the template's background and a
        // drawing layer.
        assertEquals(0, editor.frameListAdapter.selected)
        assertEquals(0, editor.currentIndex)
        val timeline = editor.frameViews[0]!!.pvsTimeLine
        assertTrue(timeline.background != null)
        assertEquals(1, timeline.layers.size)
        app.idleUntil { editor.binding!!.rvFrames.childCount == 3 }
    }

    @Test
    fun pickedColourIsTheNextStrokesColour() {
        val app = editor()
        app.editor.binding!!.imgColor.performClick()
        app.idle()
        val dialog = app.editor.childFragmentManager.findFragmentByTag("ColorPickerDialog") as ColorPickerDialog
        val picker = dialog.binding!!.colorPickerView
        // A touch on the colour wheel, off its centre, picks a colour.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(0, 0, action, picker.width * 0.8f, picker.height * 0.5f, 0)
            picker.dispatchTouchEvent(event)
            event.recycle()
        }
        app.idle()
        val picked = Color.parseColor(dialog.currentColor)
        assertNotEquals(Color.BLACK, picked)
        dialog.binding!!.imgClose.performClick()
        app.idle()
        assertEquals(dialog.currentColor, app.editor.colorHex)

        val surface = app.editor.frameViews[0]!!
        val y = surface.height / 2
        app.stroke(surface, PointF(40f, y.toFloat()), PointF(surface.width - 40f, y.toFloat()))
        assertEquals(picked, app.layer.bitmap!!.getPixel(surface.width / 2, y))
    }

    @Test
    fun eachStrokeIsRecordedWithTheLayerAsItWasBefore() {
        val app = editor()
        val surface = app.editor.frameViews[0]!!
        val y = surface.height / 2
        app.stroke(surface, PointF(40f, y.toFloat()), PointF(surface.width / 2f, y.toFloat()))
        app.stroke(surface, PointF(surface.width / 2f, 10f), PointF(surface.width / 2f, surface.height - 10f))
        val history = OperationUtils.undoStack[0]
        assertEquals(2, history.size)
        val (first, second) = history.toList()
        // Each entry holds its own copies: before the first stroke the layer was empty; before the
        // second it held the first stroke only.
        val empty = (first.params1 as PvsRichLayer).bitmap!!
        assertEquals(0, empty.getPixel(60, y))
        val afterFirst = (first.params2 as PvsRichLayer).bitmap!!
        assertEquals(Color.BLACK, afterFirst.getPixel(60, y))
        assertEquals(0, afterFirst.getPixel(surface.width / 2, 20))
        assertEquals(afterFirst.getPixel(60, y), (second.params1 as PvsRichLayer).bitmap!!.getPixel(60, y))
        assertEquals(0, (second.params1 as PvsRichLayer).bitmap!!.getPixel(surface.width / 2, 20))
        assertEquals(Color.BLACK, app.layer.bitmap!!.getPixel(surface.width / 2, 20))
        assertEquals(app.layer.objectId, (second.params2 as PvsRichLayer).objectId)
    }
}
