/*
 * Scrolls a single child that is larger than its padded area in both directions at once, following
 * drags and then flinging with a Scroller. onInterceptTouchEvent decides when a gesture becomes a
 * drag and takes it from the children. onTouchEvent turns each move into a bounded scrollBy and
 * each release into a fling, which computeScroll advances frame by frame. Every position change
 * goes through scrollTo, which clamps to the child's size and notifies the optional listeners. The
 * last touch point, the dragging flag and the velocity tracker are shared by both touch handlers.
 */
package circlet.android.ui.codeblock

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Scroller
import kotlin.math.abs
import kotlin.math.min

/**
 * A [FrameLayout] that scrolls its first child both horizontally and vertically, with support for flinging.
 */
open class TwoDirectionalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    /**
     * Set on ACTION_DOWN in both handlers; onTouchEvent also updates them on every move, while the
     * intercept check measures from the down point.
     */
    private var lastTouchY: Float = 0f
    private var lastTouchX: Float = 0f
    private var dragging: Boolean = false
    /**
     * Obtained lazily on the first handled touch event and recycled on ACTION_UP.
     */
    private var velocityTracker: VelocityTracker? = null

    /**
     * Listeners are called from scrollTo; each setter replaces the previous one.
     */
    private var verticalScrollListener: ((Int) -> Unit)? = null
    private var horizontalScrollListener: ((Int) -> Unit)? = null
    /** When set, a horizontal drag past the touch slop keeps the parent from intercepting touch events */
    var disallowParentScroll = false

    /**
     * A low friction makes flings travel further before stopping.
     */
    private val scroller = Scroller(context).apply {
        setFriction(0.1f)
    }

    /** The velocity at which a fling gesture will initiate */
    private val minimumFlingVelocity: Int
    var mTouchSlop: Int

    init {
        setFocusable(true)
        descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        setWillNotDraw(false)
        val configuration = ViewConfiguration.get(context)
        mTouchSlop = configuration.scaledTouchSlop
        minimumFlingVelocity = configuration.scaledMinimumFlingVelocity
    }

    /**
     * True when the child plus padding overflows either dimension, and false without a child. For
     * example, height 1000 with padding 20 and 20 and a child 900 tall does not overflow
     * vertically, since 1000 is not below 940.
     */
    private fun canScroll(): Boolean {
        val child = getChildAt(0)
        return child?.let {
            val childHeight = it.height
            val childWidth = it.width

            height < childHeight + paddingTop + paddingBottom ||
            width < childWidth + paddingLeft + paddingRight
        } ?: false
    }

    override fun computeHorizontalScrollRange(): Int = if (childCount == 0) width else getChildAt(0).right

    /**
     * Runs only while a fling is animating; postInvalidate requests the next frame, so this
     * repeats until the scroller finishes.
     */
    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            val oldX = scrollX
            val oldY = scrollY
            var x = scroller.currX
            var y = scroller.currY

            if (childCount > 0) {
                val child: View = getChildAt(0)
                x = clampScrollOffset(x, width - paddingRight - paddingLeft, child.width)
                y = clampScrollOffset(y, height - paddingBottom - paddingTop, child.height)
            }

            scrollTo(x, y)
            // The base scrollTo raises onScrollChanged, and only when the position moved.

            postInvalidate()
        }
    }

    override fun computeVerticalScrollRange(): Int = if (childCount == 0) height else getChildAt(0).bottom

    override fun measureChild(child: View, parentWidthMeasureSpec: Int, parentHeightMeasureSpec: Int) {
        val lp: ViewGroup.LayoutParams = child.layoutParams
        // the child's height is left unconstrained so it can be taller than this view
        val childWidthMeasureSpec: Int = getChildMeasureSpec(
            parentWidthMeasureSpec, paddingLeft + paddingRight, lp.width)
        val childHeightMeasureSpec: Int = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec)
    }

    override fun measureChildWithMargins(
        child: View,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ) {
        val lp: ViewGroup.MarginLayoutParams = child.layoutParams as ViewGroup.MarginLayoutParams
        // Horizontal margins count as used width in the size hint passed with UNSPECIFIED.
        val widthUsedAdjusted = widthUsed + lp.leftMargin + lp.rightMargin

        // both dimensions are measured unconstrained so the child can grow beyond this view
        val childWidthMeasureSpec: Int = View.MeasureSpec.makeMeasureSpec(
            paddingLeft + widthUsedAdjusted + paddingRight, View.MeasureSpec.UNSPECIFIED)
        val childHeightMeasureSpec: Int = View.MeasureSpec.makeMeasureSpec(
            lp.topMargin + lp.bottomMargin, View.MeasureSpec.UNSPECIFIED)
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val action: Int = ev.action
        // Once a drag has started, every move is taken at once without re-checking the slop.
        if (action == MotionEvent.ACTION_MOVE && dragging) {
            return true
        }

        // With no overflow, touches always go to the children.
        if (!canScroll()) {
            dragging = false
            return false
        }

        val touchedViewY: Float = ev.y
        val touchedViewX: Float = ev.x
        when (action) {
            MotionEvent.ACTION_MOVE -> {
                val touchYDiff = abs(touchedViewY - lastTouchY).toInt()
                val touchXDiff = abs(touchedViewX - lastTouchX).toInt()
                // Movement past the slop on either axis starts a drag. For example, with a slop of
                // 16, a move of 10 horizontally and 20 vertically starts one.
                if (touchYDiff > mTouchSlop || touchXDiff > mTouchSlop) {
                    dragging = true
                }
                // keep the parent from intercepting only after a significant horizontal swipe
                if (disallowParentScroll && touchXDiff > mTouchSlop) {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            MotionEvent.ACTION_DOWN -> {
                lastTouchY = touchedViewY
                lastTouchX = touchedViewX
                // A touch during a running fling is intercepted immediately, so onTouchEvent
                // receives the down and stops the fling.
                dragging = !scroller.isFinished
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                dragging = false
                // The gesture has ended, so the parent may intercept again.
                parent.requestDisallowInterceptTouchEvent(false)
            }
            else -> {}
        }
        return dragging
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The child is laid out first, so the clamp below uses its new size.
        super.onLayout(changed, left, top, right, bottom)
        // Re-clamp the current scroll position to the new layout bounds
        scrollTo(scrollX, scrollY)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN && ev.edgeFlags != 0) {
            return false // Don't handle edge touches immediately -- they may actually belong to one of our
        } // descendants.

        // Returning false leaves the event unconsumed when there is nothing to scroll.
        if (!canScroll()) {
            return false
        }

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
        velocityTracker!!.addMovement(ev)

        val action: Int = ev.action
        val touchedViewY: Float = ev.y
        val touchedViewX: Float = ev.x
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                if (!scroller.isFinished) {
                    scroller.abortAnimation()
                }

                lastTouchY = touchedViewY
                lastTouchX = touchedViewX
            }
            MotionEvent.ACTION_MOVE -> {
                // Scroll to follow the motion event
                var deltaX: Int = (lastTouchX - touchedViewX).toInt()
                // The delta is the previous point minus the current one. A finger moving from
                // y=500 to y=470 gives deltaY 30 and scrolls the content down; updating the last
                // point makes each move apply only its own increment.
                var deltaY: Int = (lastTouchY - touchedViewY).toInt()
                lastTouchY = touchedViewY
                lastTouchX = touchedViewX
                // Limit deltaX to the content that is left to scroll horizontally
                when {
                    deltaX < 0 -> {
                        // scrolling left & the view is already scrolled before its start
                        if (scrollX < 0) {
                            // Otherwise a leftward delta passes unchanged, and scrollTo clamps the
                            // result at 0.
                            deltaX = 0
                        }
                    }
                    deltaX > 0 -> {
                        // scrolling right, at most to the right edge of the content
                        if (getChildAt(0).right - scrollX - (width - paddingRight) > 0) {
                            // For example, child right 2000, scrollX 900, width 1000 and
                            // paddingRight 0 leave 100 pixels, so a deltaX of 150 becomes 100.
                            deltaX = min(getChildAt(0).right - scrollX - (width - paddingRight), deltaX)
                        } else {
                            deltaX = 0
                        }
                    }
                }
                // Limit deltaY to the content that is left to scroll vertically
                if (deltaY < 0) {
                    // scrolling up & the view is already scrolled above its top
                    if (scrollY < 0) {
                        deltaY = 0
                    }
                } else if (deltaY > 0) {
                    // scrolling down, at most to the bottom edge of the content
                    if (getChildAt(0).bottom - scrollY - (height - paddingBottom) > 0) {
                        // This caps a downward move at the remaining content height, the same way
                        // as horizontally.
                        deltaY = min(getChildAt(0).bottom - scrollY - (height - paddingBottom), deltaY)
                    } else {
                        deltaY = 0
                    }
                }

                // Zero moves skip scrollTo and its listener calls.
                if (deltaX != 0 || deltaY != 0) {
                    scrollBy(deltaX, deltaY)
                }
            }
            MotionEvent.ACTION_UP -> {
                val tracker = velocityTracker!!
                // Velocities come out in pixels per 300 ms.
                tracker.computeCurrentVelocity(300)
                val initialXVelocity: Int = tracker.xVelocity.toInt()
                val initialYVelocity: Int = tracker.yVelocity.toInt()
                // Both components are summed. For example, x 100 and y -80 give 180, which is then
                // compared with the minimum fling velocity.
                if (abs(initialXVelocity) + abs(initialYVelocity) > minimumFlingVelocity && childCount > 0) {
                    // The velocity follows the finger, while the scroll goes the opposite way,
                    // hence the negation.
                    fling(-initialXVelocity, -initialYVelocity)
                }

                // The next gesture obtains a fresh tracker in the lazy check above.
                velocityTracker?.let {
                    it.recycle()
                    velocityTracker = null
                }
            }
            else -> {}
        }
        // Every event is consumed once scrolling is possible.
        return true
    }

    private fun fling(velocityX: Int, velocityY: Int) {
        if (childCount > 0) {
            val height = height - paddingBottom - paddingTop
            val bottom = getChildAt(0).height

            val width: Int = width - paddingRight - paddingLeft
            val right: Int = getChildAt(0).width

            // Horizontal speed is scaled by 4 and vertical speed by 2. The bounds run from 0 to
            // the child size minus the padded viewport.
            scroller.fling(
                scrollX,
                scrollY,
                velocityX * 4, velocityY * 2,
                0, right - width,
                0, bottom - height)

            // Show the scrollbars for the duration of the fling
            awakenScrollBars(scroller.duration)

            // The redraw drives computeScroll, which steps the fling.
            invalidate()
        }
    }

    override fun scrollTo(x: Int, y: Int) {
        if (childCount > 0) {
            val child: View = getChildAt(0)
            val clampedX = clampScrollOffset(x, width - paddingRight - paddingLeft, child.width)
            val clampedY = clampScrollOffset(y, height - paddingBottom - paddingTop, child.height)
            // The horizontal listener fires only when the position actually changes, while the
            // vertical one below fires on every call with the current scrollY, even if unchanged.
            if (clampedX != scrollX || clampedY != scrollY) {
                super.scrollTo(clampedX, clampedY)
                horizontalScrollListener?.invoke(clampedX)
            }
            verticalScrollListener?.invoke(scrollY)
        }
    }

    fun setHorizontalScrollListener(listener: (Int) -> Unit) {
        horizontalScrollListener = listener
    }

    fun setVerticalScrollListener(listener: (Int) -> Unit) {
        verticalScrollListener = listener
    }

    companion object {
        /**
         * Here measSize is the padded viewport and cAvail is the child size. The result is 0 when
         * the content fits or the value is negative, and it is capped at cAvail - measSize. For
         * example, viewport 1000 and child 2500 turn 1800 into 1500, keep 1200, and turn -5 into
         * 0.
         */
        private fun clampScrollOffset(value: Int, measSize: Int, cAvail: Int): Int =
            if (measSize >= cAvail || value < 0) { 0 } else {
                if (measSize + value > cAvail) cAvail - measSize else value
            }
    }
}
