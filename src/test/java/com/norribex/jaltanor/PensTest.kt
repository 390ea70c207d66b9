package com.norribex.jaltanor

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ToolAdapter
import com.norribex.jaltanor.draw.core.entity.PvsRichLayer
import com.norribex.jaltanor.draw.pen.PenBorder
import com.norribex.jaltanor.draw.pen.PenManager
import com.norribex.jaltanor.draw.pen.bean.PaintBean
import com.norribex.jaltanor.draw.pen.bean.PenType
import com.norribex.jaltanor.draw.pen.pic.PenMultiPic
import com.norribex.jaltanor.draw.pen.pic.PicPen
import com.norribex.jaltanor.ui.fragment.ElsaToFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import kotlin.math.abs

/**
 * The pens of the brush picker and the shapes of the shape popup, drawn in the editor. On a phone's
 * screen: the editor's native ad under the tools leaves the canvas too little room on Robolectric's
 * small default screen for a cell per pen or shape; the cells are laid out over the layer's size.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class PensTest {

    companion object {
        /** The kind of mark each pen of the picker leaves, by pen id. */
        private val KINDS = mapOf(
            1001 to "solid", 1009 to "solid", 1010 to "solid", 1011 to "solid",
            1002 to "soft", 1012 to "soft",
            1003 to "textured", 1013 to "textured", 1006 to "textured", 1004 to "textured", 1005 to "textured", 1007 to "textured",
            1008 to "pixel",
            116 to "outline"
        )
    }

    private var running: AppRun? = null

    /** The editor is left (its view destroyed) when the test ends, as when the user leaves it. */
    @After
    fun leave() {
        running?.controller?.pause()?.stop()?.destroy()
    }

    /** The program from its start, then the editor as the frame-rate screen opens it. */
    private fun editor(): AppRun = AppRun().also { running = it; it.openEditor() }

    private val AppRun.editor get() = screen as ElsaToFragment

    private val AppRun.surface get() = editor.frameViews[editor.currentIndex]!!

    /** The current frame's drawing layer. */
    private val AppRun.pixels: Bitmap get() = (surface.pvsTimeLine.layers.last() as PvsRichLayer).bitmap!!

    private val AppRun.popup: PopupWindow get() = Shadows.shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

    /** Row [position] of a popup's list, scrolled to and tapped. */
    private fun AppRun.pick(list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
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

    private fun alpha(bitmap: Bitmap, x: Int, y: Int) = Color.alpha(bitmap.getPixel(x, y))

    /** Job 1: each pen of the brush picker (pencil popup) draws a stroke of its kind along the finger's path. */
    @Test
    fun eachPenOfTheBrushPickerDrawsItsKindOfStroke() {
        val app = editor()
        val pencil = app.editor.binding!!.imgPencil
        app.press(pencil)
        val offered = ((app.popup.contentView.findViewById<RecyclerView>(R.id.rvPen)).adapter as ToolAdapter).items.map { it as PaintBean }
        app.popup.dismiss()
        app.idle()
        // The picker offers the pens of the presets, each a pen with its own kind of mark.
        assertEquals(KINDS.keys, offered.map { it.id }.toSet())
        assertEquals(KINDS.size, offered.size)

        val marks = HashMap<String, Bitmap>()
        offered.forEachIndexed { i, bean ->
            // Pencil button, the pen's row in the picker, popup closed; then a stroke in a cell of its own.
            app.press(pencil)
            app.pick(app.popup.contentView.findViewById(R.id.rvPen), i)
            app.popup.dismiss()
            app.idle()
            val pen = app.editor.currentPen!!
            assertEquals(bean.id, pen.id)
            val size = pen.size
            // The layer in 4 x 4 cells, a stroke of 40 along the middle of the pen's cell.
            val x0 = (i % 4) * (app.pixels.width / 4) + 15
            val y = (i / 4) * (app.pixels.height / 4) + app.pixels.height / 8
            app.stroke(app.surface, PointF(x0.toFloat(), y.toFloat()), PointF(x0 + 40f, y.toFloat()))

            val pixels = app.pixels
            val kind = KINDS[bean.id]!!
            val what = "${bean.id} ${bean.name} ($kind)"
            val middle = x0 + 8..x0 + 32
            // Along its path the stroke changed the layer; beyond its width it left nothing.
            for (x in listOf(x0, x0 + 20, x0 + 40)) {
                assertTrue(what, (-8..8).any { alpha(pixels, x, y + it) > 0 })
            }
            if (kind != "pixel") {
                for (x in middle) {
                    assertEquals(what, 0, alpha(pixels, x, y - size / 2 - 3))
                    assertEquals(what, 0, alpha(pixels, x, y + size / 2 + 3))
                }
            }
            when (kind) {
                // Opaque pen colour across the whole width, with a sharp edge.
                "solid" -> for (x in middle) for (dy in -(size / 2 - 2)..(size / 2 - 2)) {
                    assertEquals(what, Color.BLACK, pixels.getPixel(x, y + dy))
                }
                // Strongest in the middle, fading out towards the edge.
                "soft" -> for (x in middle) {
                    val centre = alpha(pixels, x, y)
                    val edge = alpha(pixels, x, y + size / 2 - 2)
                    assertTrue(what, centre >= 128)
                    assertTrue(what, edge in 1..centre / 2)
                    for (dy in 1..size / 2) assertTrue(what, alpha(pixels, x, y + dy) <= alpha(pixels, x, y + dy - 1) + 2)
                }
                // The pen colour broken up by the texture: paper shows through inside the stroke.
                "textured" -> {
                    val body = middle.flatMap { x -> (-(size / 2 - 3)..(size / 2 - 3)).map { dy -> pixels.getPixel(x, y + dy) } }
                    val clear = body.count { Color.alpha(it) == 0 }.toFloat() / body.size
                    assertTrue("$what clear $clear", clear in 0.2f..0.8f)
                    assertTrue(what, body.filter { Color.alpha(it) == 255 }.all { it == Color.BLACK })
                }
                // Whole grid cells of the pen size, no soft edges.
                "pixel" -> {
                    val rows = (maxOf(0, y - 2 * size)..y + 2 * size).filter { alpha(pixels, x0 + 20, it) > 0 }
                    assertEquals(what, size, rows.size)
                    assertEquals(what, 0, rows.first() % size)
                    assertEquals(what, rows.first() + size - 1, rows.last())
                    for (x in maxOf(0, x0 - 15)..minOf(pixels.width - 1, x0 + 40 + size)) for (dy in rows) {
                        assertTrue(what, alpha(pixels, x, dy) == 0 || pixels.getPixel(x, dy) == Color.BLACK)
                    }
                    val columns = (maxOf(0, x0 - 15)..minOf(pixels.width - 1, x0 + 40 + size)).filter { alpha(pixels, it, y) > 0 }
                    assertEquals(what, 0, columns.first() % size)
                    assertEquals(what, 0, (columns.last() + 1) % size)
                }
                // Pen-colour edges around a white core.
                "outline" -> for (x in middle) {
                    assertEquals(what, Color.WHITE, pixels.getPixel(x, y))
                    assertEquals(what, Color.BLACK, pixels.getPixel(x, y - size / 2 + 2))
                    assertEquals(what, Color.BLACK, pixels.getPixel(x, y + size / 2 - 2))
                }
            }
            // The whole stroke, its ends included.
            marks[what] = Bitmap.createBitmap(pixels, x0 - 15, y - size, 70, 2 * size)
        }
        // The same path drawn by any two pens of the picker leaves different marks.
        val pens = marks.keys.toList()
        for (a in pens.indices) for (b in a + 1 until pens.size) {
            assertTrue("${pens[a]} vs ${pens[b]}", !marks[pens[a]]!!.sameAs(marks[pens[b]]!!))
        }
    }

    /** Job 2: each shape of the shape popup, dragged from A to B, is drawn between A and B. */
    @Test
    fun eachShapeOfTheShapePopupIsDrawnBetweenTheDragsEnds() {
        val app = editor()
        val button = app.editor.binding!!.imgShape
        app.press(button)
        app.closeGuide()
        val names = ((app.popup.contentView as ViewGroup).getChildAt(0) as RecyclerView).let { list ->
            (list.adapter as ToolAdapter).items.map { (it as PaintBean).name }
        }
        app.popup.dismiss()
        app.idle()
        assertEquals(listOf("line", "oval", "rectangle", "curve", "triangle", "arrow"), names)

        names.forEachIndexed { i, name ->
            app.press(button)
            app.closeGuide()
            val popup = app.popup
            app.pick((popup.contentView as ViewGroup).getChildAt(0) as RecyclerView, i)
            // Picking a shape closes the popup and takes the shape up.
            assertTrue(!popup.isShowing)
            assertTrue(app.editor.isShapeMode)
            assertEquals(name, app.editor.currentPaint.name)
            val half = app.editor.currentPen!!.size / 2
            // A box of 76 x 76 in the middle of a cell of its own (the layer in 3 x 2 cells).
            val left = (i % 3) * (app.pixels.width / 3) + (app.pixels.width / 3 - 76) / 2
            val top = (i / 3) * (app.pixels.height / 2) + (app.pixels.height / 2 - 76) / 2
            val right = left + 76
            val bottom = top + 76
            val midX = left + 38
            val midY = top + 38
            fun on(x: Int, y: Int) = assertNotEquals("$name at $x,$y", 0, alpha(app.pixels, x, y))
            fun off(x: Int, y: Int) = assertEquals("$name at $x,$y", 0, alpha(app.pixels, x, y))
            when (name) {
                "line" -> {
                    app.stroke(app.surface, PointF(left.toFloat(), top.toFloat()), PointF(right.toFloat(), bottom.toFloat()))
                    on(left, top); on(midX, midY); on(right, bottom)
                    // Nothing off the segment.
                    off(right, top); off(left, bottom); off(midX + half + 5, midY - half - 5)
                    off(right + half + 5, bottom + half + 5)
                }
                "oval", "rectangle" -> {
                    app.stroke(app.surface, PointF(left.toFloat(), top.toFloat()), PointF(right.toFloat(), bottom.toFloat()))
                    // On the four sides, nothing in the middle or outside the box.
                    on(left, midY); on(right, midY); on(midX, top); on(midX, bottom)
                    off(midX, midY); off(midX, top + half + 5); off(left + half + 5, midY)
                    off(left - half - 3, midY); off(midX, bottom + half + 3)
                    if (name == "rectangle") {
                        on(left, top); on(right, bottom)
                    } else {
                        off(left, top); off(right, top); off(left, bottom); off(right, bottom)
                    }
                }
                "curve" -> {
                    app.stroke(app.surface, PointF(left.toFloat(), midY.toFloat()), PointF(right.toFloat(), midY.toFloat()))
                    // From end to end, bowed a quarter of its length to one side, not straight.
                    on(left, midY); on(right, midY); on(midX, midY - 19)
                    off(midX, midY + half); off(midX, midY - 19 - half - 3)
                }
                "triangle" -> {
                    app.stroke(app.surface, PointF(left.toFloat(), top.toFloat()), PointF(right.toFloat(), bottom.toFloat()))
                    // Apex in the middle of the top, base along the bottom; the top corners and inside empty.
                    on(midX, top); on(left, bottom); on(midX, bottom); on(right, bottom)
                    off(left, top); off(right, top); off(midX, bottom - half - 12)
                }
                "arrow" -> {
                    app.stroke(app.surface, PointF(left.toFloat(), midY.toFloat()), PointF(right.toFloat(), midY.toFloat()))
                    on(left, midY); on(midX, midY); on(right, midY)
                    // The head's wings spread from the end where the finger came down, the other end is plain.
                    on(left + 17, midY + half + 5); on(left + 17, midY - half - 5)
                    off(right - 17, midY + half + 5); off(right - 17, midY - half - 5)
                    off(midX, midY + half + 3)
                }
            }
        }
    }

    /** A shape pen starts each drag afresh: the arrow kept its last path and laid it again on a tap. */
    @Test
    fun aTapWithTheArrowDrawsNoEarlierArrowAgain() {
        val app = editor()
        app.press(app.editor.binding!!.imgShape)
        app.closeGuide()
        val list = (app.popup.contentView as ViewGroup).getChildAt(0) as RecyclerView
        app.pick(list, (list.adapter as ToolAdapter).items.indexOfFirst { (it as PaintBean).name == "arrow" })
        app.stroke(app.surface, PointF(40f, 60f), PointF(200f, 60f))
        val before = app.pixels.copy(Bitmap.Config.ARGB_8888, false)
        // A tap (down and up, no move) elsewhere leaves at most a dot where it was.
        val tapX = before.width - 30
        val tapY = before.height - 38
        app.stroke(app.surface, PointF(tapX.toFloat(), tapY.toFloat()), PointF(tapX.toFloat(), tapY.toFloat()), steps = 0)
        val after = app.pixels
        var changed = 0
        for (x in 0 until after.width) for (y in 0 until after.height) {
            if (after.getPixel(x, y) != before.getPixel(x, y) && (abs(x - tapX) > 15 || abs(y - tapY) > 15)) changed++
        }
        assertEquals(0, changed)
    }

    /** The pen registry's id ranges: picture pens stamp their picture, 116 is the outline pen, other ids are refused. */
    @Test
    fun penIdsOutsideThePresetsGivePicturePensAndUnknownIdsAreRefused() {
        val app = editor()
        // Ids 5..12 and 101..125 are picture pens, except 116 which is the outline pen.
        app.editor.applyPaint(PaintBean(7, PenType.MATERIAL, "picture"))
        assertTrue(app.editor.currentPen is PicPen)
        app.stroke(app.surface, PointF(20f, 60f), PointF(300f, 60f))
        // The picture is stamped apart along the path, in its own colours.
        val row = (30..290).map { app.pixels.getPixel(it, 60) }
        val stamped = row.filter { Color.alpha(it) == 255 }
        assertTrue(stamped.size > 100 && stamped.all { it == Color.rgb(0x6D, 0x4C, 0x41) })
        val runs = row.indices.count { it > 0 && Color.alpha(row[it]) > 0 && Color.alpha(row[it - 1]) == 0 }
        assertTrue("runs $runs", runs >= 5)
        app.editor.applyPaint(PaintBean(120, PenType.MATERIAL, "pictures"))
        assertTrue(app.editor.currentPen is PenMultiPic)
        assertTrue(PenManager.getPen(PaintBean(116, PenType.NORMAL, "outline")) is PenBorder)
        assertThrows(RuntimeException::class.java) { PenManager.getPen(PaintBean(126, PenType.NORMAL, "none")) }
        assertThrows(RuntimeException::class.java) { PenManager.getPen(PaintBean(15, PenType.NORMAL, "none")) }
    }
}
