/*
 * Hosts a drawing surface that can be zoomed, rotated and scrolled. zoomTo scales every child,
 * two-finger moves rotate them, and an OverScroller carries flings that computeScroll turns into
 * scrollTo calls. When a second finger lands, dispatchTouchEvent switches to mode 2. From then
 * until the next first-finger down, events feed the gesture and scale detectors instead of the
 * children, and the current frame of the listener's ElsaToFragment has its stroke cancelled. The
 * companion's static helpers hand out the private scroll ranges, fling and clamped scrolling,
 * while onDraw flags size changes that onLayout then answers by reapplying the zoom.
 */
package com.norribex.jaltanor.draw.core.widget

import zoom.ZoomListener
import distort.DistortRefreshTask
import editor.EditMode
import drawing.FlingState
import drawing.ZoomLayoutGestureListener
import drawing.ZoomTouchListener
import gesture.ScaleGestureListener
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.OverScroller
import com.norribex.jaltanor.ui.fragment.ElsaToFragment
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

public class ZoomView(
    context: Context,
    attr: AttributeSet
) : FrameLayout(context, attr) {

    /**
     * Both detectors receive events only while touchMode is 2; in mode 1 touches go straight to
     * the children.
     */
    private var scaleDetector: ScaleGestureDetector
    private var gestureDetector: GestureDetector

    /**
     * These hold the sizes of child 0 and of this view seen at the last draw, and onDraw compares
     * against them to spot a resize.
     */
    private var lastContentHeight: Int = 0
    private var lastContentWidth: Int = 0
    private var lastHeight: Int = 0
    private var lastWidth: Int = 0
    /**
     * zoomTo stores these and onLayout passes them back to it; they are never applied to the
     * children's pivot.
     */
    private var pivotX: Int = 0
    private var pivotY: Int = 0
    /**
     * onDraw sets this after a size change, and onLayout clears it once the zoom has been
     * reapplied.
     */
    private var layoutDirty: Boolean = false
    var zoomListener: ZoomLayoutGestureListener? = null
        private set

    /** Child rotation captured when the second finger goes down. */
    private var startRotation: Float = 0f

    /**
     * flingView starts this scroller and computeScroll steps it frame by frame.
     */
    private val scroller: OverScroller
    /**
     * It starts finished, so computeScroll skips its pending-zoom branch until something clears
     * the flag.
     */
    private val flingState: FlingState
    private val minFlingVelocity: Int
    private val maxFlingVelocity: Int

    /**
     * These are bounds for callers; zoomTo itself does not clamp to them.
     */
    val minScale: Float = 0.3f
    val maxScale: Float = 5f

    /** The scale the zoom reset returns to. */
    val defaultScale: Float = 1f

    /**
     * zoomTo derives this by truncation: scale 1.257 gives 125 and scale 0.999 gives 99.
     */
    var zoomPercent = 100
    var scale: Float = 1f
    /**
     * This is the angle in degrees given to every child; only one wrap step is applied, so 370
     * becomes 10 but 800 becomes 440.
     */
    var rotationAngle = 0.0f

    /**
     * This is the angle of the line from pointer 1 to pointer 0 at the moment the second finger
     * went down.
     */
    private var startAngle: Float = 0f
    private var baseScale: Float = 1f
    /**
     * init sets this to 1, as does each first-finger down, and any further pointer down sets it to
     * 2.
     */
    private var touchMode = DEFAULT_MODE

    init {
        val scaleListener = ScaleGestureListener(this, 1)
        val touchListener = ZoomTouchListener(this)
        this.startAngle = 0.0f
        this.baseScale = 1.0f
        this.touchMode = 1
        this.scaleDetector = ScaleGestureDetector(context, scaleListener)
        this.gestureDetector = GestureDetector(context, touchListener)
        this.scroller = OverScroller(this.getContext())
        val state = FlingState()
        state.finished = true
        this.flingState = state
        val scaledTouchSlop = ViewConfiguration.get(this.getContext())
        this.minFlingVelocity = scaledTouchSlop.scaledMinimumFlingVelocity
        this.maxFlingVelocity = scaledTouchSlop.scaledMaximumFlingVelocity
        // ViewGroups skip onDraw by default, and the size tracking in onDraw needs it to run.
        this.setWillNotDraw(false)
    }

    /**
     * A child at index 0 is required; child height 800 at scale 1.5 gives 1200, truncated toward
     * zero.
     */
    private fun getContentHeight(): Int {
        val viewChild = this.getChildAt(0)
        val contentHeightFloat = viewChild.height.toFloat() * this.scale
        return contentHeightFloat.toInt()
    }

    private fun getContentWidth(): Int {
        val viewChild = this.getChildAt(0)
        val contentWidthFloat = viewChild.width.toFloat() * this.scale
        return contentWidthFloat.toInt()
    }

    /**
     * The result is negative when the scaled content is narrower than the padded view; content
     * 1200 in a 1000-wide view with 20 padding per side gives 240.
     */
    private fun getScrollRangeX(): Int {
        val viewWidth = this.getWidth() - this.getPaddingRight() - this.getPaddingLeft()
        return this.getContentWidth() - viewWidth
    }

    private fun getScrollRangeY(): Int {
        val viewHeight = this.getHeight() - this.getPaddingBottom() - this.getPaddingTop()
        return this.getContentHeight() - viewHeight
    }

    /**
     * A direction of 0 is treated like a negative one, and with a negative range neither direction
     * can scroll once scrollX is 0.
     */
    override fun canScrollHorizontally(direction: Int): Boolean {
        if (direction > 0) {
            return this.getScrollX() < this.getScrollRangeX()
        } else {
            return this.getScrollX() > 0 && this.getScrollRangeX() > 0
        }
    }

    override fun canScrollVertically(direction: Int): Boolean {
        if (direction > 0) {
            return this.getScrollY() < this.getScrollRangeY()
        } else {
            return this.getScrollY() > 0 && this.getScrollRangeY() > 0
        }
    }

    override fun computeScroll() {
        super.computeScroll()
        // While the fling runs, this scrolls to its current point and posts the next frame, which
        // calls computeScroll again.
        if (this.scroller.computeScrollOffset()) {
            this.scrollTo(this.scroller.currX, this.scroller.currY)
            this.postInvalidateOnAnimation()
        }
        // This branch runs once each time flingState.finished is cleared, because it sets the flag
        // back.
        val state = this.flingState
        if (state.finished) {
            return
        } else {
            if (AnimationUtils.currentAnimationTimeMillis() < 0) {
                throw NullPointerException()
            } else {
                // Pending zoom animation ends at once and is applied
                state.value = 0.0f
                state.finished = true
                this.zoomTo(this.flingState.value, 0, 0)
                return
            }
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {

        when(event.actionMasked) {
            // Mode 2 is left only on the next ACTION_DOWN, not when a finger lifts.
            MotionEvent.ACTION_DOWN -> this.touchMode = 1
            // At least two pointers are required here; after one lifts, the mode stays 2 but
            // rotation stops following the fingers.
            MotionEvent.ACTION_MOVE -> if (this.touchMode == 2 && event.pointerCount > 1) {
                // Rotate all children by the angle change between the two fingers
                val angle =
                    Math.atan2((event.getY(0) - event.getY(1)).toDouble(), (event.getX(0) - event.getX(1)).toDouble())
                // The child keeps the rotation it had plus the turn of the finger line: a start
                // angle of 30, a child at 10 and a current angle of 75 give 55.
                val rotation = Math.toDegrees(angle).toFloat() + this.startRotation - this.startAngle
                this.rotationAngle = rotation
                if (rotation > 360.0f) {
                    this.rotationAngle = rotation - 360.0f
                }
                if (this.rotationAngle < -360.0f) {
                    this.rotationAngle = this.rotationAngle + 360.0f
                }
                // Every child gets the same angle, although startRotation is read from child 0
                // alone.
                val count = this.getChildCount()
                for (i1 in 0 until count) {
                    val child = this.getChildAt(i1)
                    child.rotation = this.rotationAngle
                }
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                // Each extra pointer re-bases startAngle and startRotation from pointers 0 and 1,
                // so rotation carries on from its current value without a jump.
                this.touchMode = 2
                val angle =
                    Math.atan2((event.getY(0) - event.getY(1)).toDouble(), (event.getX(0) - event.getX(1)).toDouble())
                this.startAngle = Math.toDegrees(angle).toFloat()
                this.startRotation = this.getChildAt(0).rotation
            }
        }

        // Every event of a mode-2 gesture is consumed from here on, so the children's dispatch is
        // skipped until the next first-finger down.
        if (this.touchMode == 2) {
            this.gestureDetector.onTouchEvent(event)
            this.scaleDetector.onTouchEvent(event)
            // Throws unless setZoomLayoutGestureListener was given a ZoomListener whose target is
            // an ElsaToFragment.
            val fragment = (this.zoomListener as ZoomListener).target as ElsaToFragment
            // A missing frame, such as for an out-of-range currentIndex, still consumes the event.
            val frame = fragment.frameViews.getOrNull(fragment.currentIndex)
            if (frame == null) return true
            // A stroke the first finger began is dropped: the surface gets no more events.
            frame.penCancel()
            // These steps repeat on every mode-2 event; the checks on simulation and pending stop
            // the redraw and refresh from repeating while those flags stay false.
            if (frame.simulation) {
                frame.simulation = false
                frame.invalidate()
            }
            if (frame.editMode === EditMode.DISTORT) {
                val distortState = frame.distortState
                if (distortState.pending) {
                    distortState.pending = false
                    distortState.startX = 0f
                    distortState.startY = 0f
                    distortState.endX = 0f
                    distortState.endY = 0f
                    // The task is launched on GlobalScope with the zeroed state, and onRefresh is
                    // also called directly on this thread.
                    GlobalScope.launch(block = DistortRefreshTask(distortState, null))
                    distortState.onRefresh()
                }
            }
            return true
        } else {
            return super.dispatchTouchEvent(event)
        }
    }

    /**
     * Every child is scaled about its own pivot; the pivot arguments are only stored.
     */
    fun zoomTo(newScale: Float, newPivotX: Int, newPivotY: Int) {
        this.zoomPercent = (newScale * 100.0f).toInt()
        this.pivotX = newPivotX
        this.pivotY = newPivotY
        this.scale = newScale

        val count = this.getChildCount()
        for (i1 in 0 until count) {
            val child = this.getChildAt(i1)
            child.scaleX = this.scale
            child.scaleY = this.scale
        }

        this.postInvalidateOnAnimation()
        if (this.zoomListener != null) {
            val rotation = this.rotationAngle
            if (rotation > 0.0f) {
                rotation.compareTo(1.0f)
            }
            if (rotation < 0.0f) {
                rotation.compareTo(-1.0f)
            }
            // Any zoom other than exactly 100 percent, for example scale 0.999, tints the zoom
            // icon; nothing here clears the tint, and a null binding throws.
            if (this.zoomPercent != 100) {
                val fragment =
                    (this.zoomListener as ZoomListener).target as ElsaToFragment
                val tag = fragment.binding!!.imgZoom
                ElsaToFragment.setIconTint(tag, true)
            }
        }
    }

    /**
     * Widths are measured the way FrameLayout does it; only WRAP_CONTENT heights are handled
     * differently.
     */
    override fun measureChildWithMargins(
        child: View,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ) {
        val mlp = child.layoutParams as ViewGroup.MarginLayoutParams
        val childWidthMeasureSpec = ViewGroup.getChildMeasureSpec(
            parentWidthMeasureSpec,
            this.getPaddingLeft() + this.getPaddingRight() + mlp.leftMargin + mlp.rightMargin + widthUsed,
            mlp.width
        )
        var childHeightMeasureSpec: Int
        // A WRAP_CONTENT child gets an UNSPECIFIED spec sized to the free height, such as 960 for
        // a 1000-high parent with 20 padding top and bottom, so it can grow taller than this view
        // and scroll.
        if (mlp.height == -2) {
            val usedTotal = this.getPaddingTop() + this.getPaddingBottom() + mlp.topMargin + mlp.bottomMargin + heightUsed
            val heightSize =
                Math.max(0, View.MeasureSpec.getSize(parentHeightMeasureSpec) - usedTotal)
            childHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(heightSize, 0)
        } else {
            childHeightMeasureSpec = ViewGroup.getChildMeasureSpec(
                parentHeightMeasureSpec,
                this.getPaddingTop() + this.getPaddingBottom() + mlp.topMargin + mlp.bottomMargin + heightUsed,
                mlp.height
            )
        }
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Child 0 is made clickable on every draw, and the call throws if there is no child.
        this.getChildAt(0).setClickable(true)
        if (this.lastContentWidth != this.getChildAt(0).width || this.lastContentHeight != this.getChildAt(
                0
            ).height || this.lastWidth != this.getWidth() || this.lastHeight != this.getHeight()
        ) {
            this.layoutDirty = true
        }
        this.lastContentWidth = this.getChildAt(0).width
        this.lastContentHeight = this.getChildAt(0).height
        this.lastWidth = this.getWidth()
        this.lastHeight = this.getHeight()
        // Once set, the flag stays true until onLayout runs, so each draw in between posts another
        // frame.
        if (this.layoutDirty) {
            this.postInvalidateOnAnimation()
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Reapplying zoomTo refreshes the child scale, zoomPercent and the icon tint after the
        // resize.
        if (this.layoutDirty) {
            this.zoomTo(this.scale, this.pivotX, this.pivotY)
            this.layoutDirty = false
        }
    }

    fun setZoomLayoutGestureListener(listener: ZoomLayoutGestureListener) {
        this.zoomListener = listener
    }

    public companion object {
        /**
         * touchMode holds this value only until init replaces it with 1; dispatchTouchEvent never
         * sets it back.
         */
        const val DEFAULT_MODE = 0

        @JvmStatic
        fun horizontalScrollRange(view: ZoomView): Int {
            return view.getScrollRangeX()
        }

        @JvmStatic
        fun verticalScrollRange(view: ZoomView): Int {
            return view.getScrollRangeY()
        }

        @JvmStatic
        fun flingView(view: ZoomView, velocityX: Int, velocityY: Int) {
            // Speeds below the minimum drop to 0, so with a minimum of 50 a velocityX of 30 gives
            // no horizontal motion.
            val xVel = if (Math.abs(velocityX) >= view.minFlingVelocity) velocityX else 0
            val yVel = if (Math.abs(velocityY) >= view.minFlingVelocity) velocityY else 0
            val top = view.getScrollY()
            val left = view.getScrollX()
            // A fling starts only if the scroll is strictly inside its range on some axis, so at 0
            // or at the end on both axes nothing happens; once it starts, both clamped velocities
            // are used.
            val canScrollHorizontally =
                (left > 0) && (left < view.getScrollRangeX())
            val canScrollVertically =
                (top > 0) && (top < view.getScrollRangeY())
            if (canScrollVertically || canScrollHorizontally) {
                val finalXVel = Math.max(
                    -view.maxFlingVelocity,
                    Math.min(xVel, view.maxFlingVelocity)
                )
                val finalYVel = Math.max(
                    -view.maxFlingVelocity,
                    Math.min(yVel, view.maxFlingVelocity)
                )
                val height =
                    view.getHeight() - view.getPaddingBottom() - view.getPaddingTop()
                val width = view.getWidth() - view.getPaddingRight() - view.getPaddingLeft()
                val contentHeight = view.getContentHeight()
                val contentWidth = view.getContentWidth()
                // The ranges are floored at 0, so content smaller than the view gives a fling
                // bound of 0 rather than a negative one.
                val xRange = Math.max(0, contentWidth - width)
                val yRange = Math.max(0, contentHeight - height)
                // Both overscroll amounts are 0, and computeScroll then carries the fling.
                view.scroller.fling(
                    view.getScrollX(),
                    view.getScrollY(),
                    finalXVel,
                    finalYVel,
                    0,
                    xRange,
                    0,
                    yRange,
                    0,
                    0
                )
                view.postInvalidateOnAnimation()
            }
        }

        @JvmStatic
        fun clampScrollTo(view: ZoomView, dx: Int, dy: Int, startX: Int, startY: Int) {
            // The result is kept between -100 and the content size plus the start offset, not the
            // scroll range: scrollX 50 with dx -200 gives -100, and content width 1200 with startX
            // 0 caps at 1200.
            var newX = view.getScrollX() + dx
            var newY = view.getScrollY() + dy
            val xRange = view.getContentWidth() + startX
            val yRange = view.getContentHeight() + startY
            newX = when {
                newX > xRange -> xRange
                newX < -100 -> -100
                else -> newX
            }
            newY = when {
                newY > yRange -> yRange
                newY < -100 -> -100
                else -> newY
            }
            view.scrollTo(newX, newY)
        }
    }
}
