/*
 * Maps a PaintBean's id to a BasePen and keeps one instance per id. getPen checks the cache first,
 * then the id-to-class table, then fixed id ranges for picture pens, and throws for any other id.
 * Pens from the table, and multi-picture pens, are built by reflection in createPen, which passes
 * the id to the pen's constructor.
 */
package com.norribex.jaltanor.draw.pen

import android.content.Context
import android.util.Log
import com.norribex.jaltanor.R
import com.norribex.jaltanor.draw.pen.bean.PaintBean
import com.norribex.jaltanor.draw.pen.core.BasePen
import com.norribex.jaltanor.draw.pen.high.HiPenBrush
import com.norribex.jaltanor.draw.pen.high.HiPenCarbon
import com.norribex.jaltanor.draw.pen.high.HiPenCarbonPencile
import com.norribex.jaltanor.draw.pen.high.HiPenCircle
import com.norribex.jaltanor.draw.pen.high.HiPenCircleSoft
import com.norribex.jaltanor.draw.pen.high.HiPenCloth
import com.norribex.jaltanor.draw.pen.high.HiPenCrayon
import com.norribex.jaltanor.draw.pen.high.HiPenCrayonDark
import com.norribex.jaltanor.draw.pen.high.HiPenHand
import com.norribex.jaltanor.draw.pen.high.HiPenMark
import com.norribex.jaltanor.draw.pen.high.HiPenOil
import com.norribex.jaltanor.draw.pen.high.HiPenPencil
import com.norribex.jaltanor.draw.pen.high.HiPenPixel
import com.norribex.jaltanor.draw.pen.high.HiPenSoft
import com.norribex.jaltanor.draw.pen.pic.PenMultiPic
import com.norribex.jaltanor.draw.pen.pic.PicPen
import com.norribex.jaltanor.draw.pen.shape.ArrowShape
import com.norribex.jaltanor.draw.pen.shape.PenCurve
import com.norribex.jaltanor.draw.pen.shape.PenLine
import com.norribex.jaltanor.draw.pen.shape.PenOval
import com.norribex.jaltanor.draw.pen.shape.PenRect
import com.norribex.jaltanor.draw.pen.shape.PenTriangle

object PenManager {

    /**
     * lateinit, so reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context

    val pivotList = arrayListOf(R.drawable.pen_pivot)

    /**
     * Ids found here win over the range checks in getPen. For example, 4 gives HiPenBrush and 116
     * gives PenBorder, and the multi-picture ranges skip 116.
     */
    val penClasses: Map<Int, Class<out BasePen>> = mapOf(
        // normal
        1 to PenCrayon::class.java,
        2 to PenMaobi::class.java,
        3 to PenSteel::class.java,
        208 to PenErase::class.java,
        13 to PenMark::class.java,
        116 to PenBorder::class.java,
        // shape
        199 to ArrowShape::class.java,
        204 to PenCurve::class.java,
        201 to PenLine::class.java,
        202 to PenOval::class.java,
        203 to PenRect::class.java,
        205 to PenTriangle::class.java,
        // tool
        206 to PenCut::class.java,
        207 to PenLeaf::class.java,
        // high pen
        1001 to HiPenPencil::class.java,
        1002 to HiPenSoft::class.java,
        1003 to HiPenCarbon::class.java,
        1005 to HiPenCrayon::class.java,
        1006 to HiPenCrayonDark::class.java,
        1004 to HiPenCloth::class.java,
        1007 to HiPenOil::class.java,
        4 to HiPenBrush::class.java,
        14 to PenChalk::class.java,
        1008 to HiPenPixel::class.java,
        1009 to HiPenHand::class.java,
        1010 to HiPenMark::class.java,
        1011 to HiPenCircle::class.java,
        1012 to HiPenCircleSoft::class.java,
        1013 to HiPenCarbonPencile::class.java
    )

    /**
     * Holds one pen per id, shared by every caller that asks for that id.
     */
    val penCache: HashMap<Int, BasePen> = hashMapOf()

    fun getPen(paintBean: PaintBean): BasePen {
        // 查询本地缓存
        val id = paintBean.id
        // On a cache hit the stored pen is returned as is, and no other field of paintBean is used
        // here.
        var instance = penCache[id]
        if(instance == null) {
            // 1.look in normal pen
            val target = penClasses[id]
            Log.d("PenManager", "target = $target")
            // The class table is checked before the id ranges.
            instance = if (target != null) {
                createPen(id, target)
            } else {
                // 2.look in pic pen
                when {
                    // normal pic pen
                    id in 5..12 -> PicPen(id)
                    // multi pic pen
                    id in 101 until 116 || id in 117 until 126 -> createPen(id, PenMultiPic::class.java)
                    // 3.not exists
                    else -> {
                        // For example, ids 0, 13x outside the table, or 126 end here, and nothing
                        // is cached.
                        throw RuntimeException("pen id not exists,id:$id")
                    }
                }
            }
            // Only reached after creation succeeds, so a failed id is tried again on the next
            // call.
            penCache[id] = instance
        }
        if (instance is PicPen) {
        }
        return instance
    }

    private fun createPen(id: Int, target: Class<out BasePen>): BasePen {
        // Assumes the class has a public constructor taking one Int id. first() throws
        // NoSuchElementException if it has no public constructor.
        val constructor = target.constructors.first()
        Log.d("PenManager", "constructor = $constructor")
        // If the constructor's parameters do not match the single id argument, newInstance throws
        // IllegalArgumentException.
        return constructor.newInstance(id) as BasePen
    }
}
