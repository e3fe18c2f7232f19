/*
 * Handles text selection by long press or handle drag for a code container, together with edge
 * auto-scroll and a fling animation. The owning scroll view passes every touch to onTouch and
 * calls advanceFling from computeScroll, and the AutoScroller calls back into scrollPositionBy. A
 * long press, or a grab on startHandle or endHandle, sets one of three flags. While a flag is set,
 * moves update the SelectionListener and scroll near the edges, until UP or CANCEL clears the
 * flags. Listener coordinates are in content space: the touch point plus the container's scroll
 * offset.
 */
package circlet.android.ui.codeblock

import android.content.Context
import android.view.GestureDetector
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.core.view.ViewCompat
import circlet.android.runtime.utils.dpToPx
import circlet.android.ui.codeblock.CodeViewUtils.isPointInside
import circlet.android.ui.issue.issueBoard.AutoScroller

internal class CodeViewScroller(
    context: Context,
    private val container: View
) : AutoScroller.AutoScrollListener {

    var listener: SelectionListener? = null
    private var touchX = 0f
    private var touchY = 0f
    /**
     * While any of these three flags is true, onTouch consumes every event and scrollPositionBy
     * keeps scrolling.
     */
    private var longPressActive = false
    private var startHandleDragging = false
    private var endHandleDragging = false
    /**
     * The content-space point where the gesture began, used as the anchor for each free-selection
     * update.
     */
    private var downX = 0f
    private var downY = 0f
    var startHandle: View? = null
    var endHandle: View? = null

    /**
     * Only stopped here, on a new DOWN, and stepped forward by advanceFling.
     */
    private val flinger = Scroller(context, DecelerateInterpolator(1.1f))
    private val autoScroller = AutoScroller(context, this).also {
        it.mode = AutoScroller.AutoScrollMode.POSITION
    }
    /**
     * Width of the band along each edge where a held touch triggers auto-scroll.
     */
    private val edgeThreshold = 40.dpToPx()

    /**
     * The first callback forwards its point, shifted into content space, as a handle move. The
     * second sets drag mode, cancels the current selection, and gives haptic feedback even when
     * the global setting is off.
     */
    private val gestureDetector = GestureDetector(
        context,
        GestureLongTapListener(
            { x, y ->
                listener?.onHandleMoved(x + container.scrollX, y + container.scrollY)
            },
            {
                longPressActive = true
                listener?.onSelectionCancel()
                container.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
            }
        )
    )

    /**
     * This is the AutoScroller callback. When no drag is active, it only clears the schedule,
     * which stops scrolling. Otherwise it scrolls by the step and checks the last touch point
     * against the edges again.
     */
    override fun scrollPositionBy(x: Int, y: Int) {
        if (!longPressActive && !startHandleDragging && !endHandleDragging) {
            autoScroller.scrollScheduled = false
        } else {
            container.scrollBy(x, y)
            updateAutoScroll()
        }
    }

    override fun scrollColumnBy(dx: Int) {
    }

    /**
     * Returns true when the event is consumed. Raw coordinates are kept for edge checks, and
     * content coordinates are sent to the listener.
     */
    fun onTouch(event: MotionEvent): Boolean {
        touchX = event.x
        touchY = event.y
        val x: Float = event.x + container.scrollX
        val y: Float = event.y + container.scrollY

        return if (longPressActive || startHandleDragging || endHandleDragging) {
            when (event.action) {
                // We need the new coordinates of touch so that we can have an effective auto-scroll
                MotionEvent.ACTION_MOVE -> {
                    // While an auto-scroll step is scheduled, the move is consumed without any
                    // listener update.
                    if (autoScroller.scrollScheduled) return true
                    updateAutoScroll()
                    when {
                        // A startHandle drag reports through onTouchUp and an endHandle drag
                        // through onTouchDown. A long-press drag reports the span from the down
                        // point.
                        startHandleDragging -> {
                            listener?.onTouchUp(x, y)
                        }
                        endHandleDragging -> {
                            listener?.onTouchDown(x, y)
                        }
                        else -> {
                            listener?.onSelectionChanged(downX, downY, x, y)
                        }
                    }
                }
                // A handle drag ends with onDragEnd, while a long-press drag sends a last
                // selection change and its bounds. In both cases onDragStart then gets the current
                // scroll offset, and all flags reset so the next gesture starts fresh.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    autoScroller.scrollScheduled = false

                    when {
                        startHandleDragging || endHandleDragging -> listener?.onDragEnd()
                        else -> {
                            listener?.onSelectionChanged(downX, downY, x, y)
                            listener?.onSelectionBounds(downX, downY, x, y)
                        }
                    }
                    listener?.onDragStart(container.scrollX.toFloat(), container.scrollY.toFloat())

                    longPressActive = false
                    startHandleDragging = false
                    endHandleDragging = false
                    container.invalidate()
                }
            }
            true
        } else {

            // Handle hit tests compare the content-space point with each handle's position and
            // size. If the point is inside both handles, startHandle wins.
            val holdStartHandle = startHandle?.isPointInside(x, y) == true
            val holdEndHandle = endHandle?.isPointInside(x, y) == true

            // Grabbing a handle only sets its flag and still returns false. A DOWN on startHandle
            // leaves normal handling in place, and the next MOVE takes the drag branch.
            if (holdStartHandle)
                startHandleDragging = true
            else if (holdEndHandle)
                endHandleDragging = true
            else if (gestureDetector.onTouchEvent(event)) {
                downX = x
                downY = y

                return true
            }

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // A new touch stops any running fling.
                    if (!flinger.isFinished)
                        flinger.forceFinished(true)

                    downX = x
                    downY = y

                }
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP -> {
                    longPressActive = false
                    startHandleDragging = false
                    endHandleDragging = false
                }
            }

            false
        }
    }

    /**
     * Picks at most one direction, checking the right, left, bottom and top bands in that order.
     * The left and top bands count only when the view is already scrolled. For example, with width
     * 1000 and edgeThreshold 120, touchX 900 picks LEFT, and touchX 50 picks RIGHT only if scrollX
     * > 0.
     */
    private fun updateAutoScroll() {
        val autoScrollLeft = touchX > (container.width - edgeThreshold)
        val autoScrollRight = touchX < edgeThreshold && container.scrollX > 0
        val autoScrollDown = touchY > (container.height - edgeThreshold)
        val autoScrollUp = touchY < edgeThreshold && container.scrollY > 0

        when {
            autoScrollLeft -> autoScroller.autoScrollPositionBy(AutoScroller.ScrollDirection.LEFT)
            autoScrollRight -> autoScroller.autoScrollPositionBy(AutoScroller.ScrollDirection.RIGHT)
            autoScrollDown -> autoScroller.autoScrollPositionBy(AutoScroller.ScrollDirection.UP)
            autoScrollUp -> autoScroller.autoScrollPositionBy(AutoScroller.ScrollDirection.DOWN)
            else -> autoScroller.scrollScheduled = false
        }

        container.invalidate()
    }

    /**
     * Steps the flinger. While it runs, this moves the container if the position changed,
     * schedules another frame and returns true, so computeScroll skips the default scroll.
     */
    fun advanceFling(): Boolean {
        with(flinger) {
            if (!isFinished && computeScrollOffset()) {
                val x = currX
                val y = currY
                if (container.scrollX != x || container.scrollY != y) {
                    container.scrollTo(currX, currY)
                }
                ViewCompat.postInvalidateOnAnimation(container)
                return true
            } else {
                return false
            }
        }
    }
}
