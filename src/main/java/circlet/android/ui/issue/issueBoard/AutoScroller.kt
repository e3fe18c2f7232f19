/*
 * Repeats a scroll step through callbacks to an AutoScrollListener. A call to autoScrollPositionBy
 * sets scrollScheduled, scrolls once straight away and then reschedules itself on the main thread
 * until the owner sets scrollScheduled back to false. In COLUMN mode, LEFT and RIGHT step whole
 * columns instead, at most one per second.
 */
package circlet.android.ui.issue.issueBoard

import android.content.Context
import circlet.android.runtime.runOnMainThreadDelayed

class AutoScroller(
    context: Context,
    private val listener: AutoScrollListener
) {
    companion object {
        const val DEFAULT_VALUE = 0
    }
    /**
     * Step of 8 dp converted to pixels; at density 2.0 that is 16 px per tick.
     */
    private val stepSize: Int = (8 * context.resources.displayMetrics.density).toInt()
    /**
     * Guards against starting a second repeating loop; the list or board that scrolls resets it to
     * false to stop the loop.
     */
    internal var scrollScheduled = false
    internal var mode = AutoScrollMode.POSITION
    /**
     * Starting at 0 means the first column step fires at once, since the current time minus 0 is
     * far above 1000.
     */
    private var lastScrollTime = DEFAULT_VALUE.toLong()

    /**
     * UP passes +stepSize as dy and DOWN passes -stepSize; LEFT passes +stepSize as dx (or column
     * +1) and RIGHT the negatives. A call while a loop is running does nothing, so switching
     * direction needs scrollScheduled reset first.
     */
    fun autoScrollPositionBy(direction: ScrollDirection) {
        when(direction) {
            ScrollDirection.UP -> {
                if (!scrollScheduled) {
                    scrollScheduled = true
                    listener.scrollPositionBy(0, stepSize)
                    schedulePositionScroll(0, stepSize)
                }
            }
            ScrollDirection.DOWN -> {
                if (!scrollScheduled) {
                    scrollScheduled = true
                    listener.scrollPositionBy(0, -stepSize)
                    schedulePositionScroll(0, -stepSize)
                }
            }
            ScrollDirection.LEFT -> {
                if (mode == AutoScrollMode.POSITION) {
                    if (!scrollScheduled) {
                        scrollScheduled = true
                        listener.scrollPositionBy(stepSize, 0)
                        schedulePositionScroll(stepSize, 0)
                    }
                } else {
                    if(!scrollScheduled) {
                        scrollScheduled = true
                        autoScrollColumnBy(1)
                    }
                }
            }
            ScrollDirection.RIGHT -> {
                if (mode == AutoScrollMode.POSITION) {
                    if (!scrollScheduled) {
                        scrollScheduled = true
                        listener.scrollPositionBy(-stepSize, 0)
                        schedulePositionScroll(-stepSize, 0)
                    }
                } else {
                    if(!scrollScheduled) {
                        scrollScheduled = true
                        autoScrollColumnBy(-1)
                    }
                }
            }
        }
    }

    private fun schedulePositionScroll(dx: Int, dy: Int) {
        runOnMainThreadDelayed(12) {
            if (scrollScheduled) {
                listener.scrollPositionBy(dx, dy)
                schedulePositionScroll(dx, dy)
            }
        }
    }

    fun autoScrollColumnBy(amount: Int) {
        if (scrollScheduled) {
            // Throttle: a real column move happens at most once per 1000 ms of wall-clock time; on
            // other ticks scrollColumnBy(0) is still sent.
            if (System.currentTimeMillis() - lastScrollTime > 1000) {
                listener.scrollColumnBy(amount)
                lastScrollTime = System.currentTimeMillis()
            }
            else {
                listener.scrollColumnBy(0)
            }
            // Keeps polling after a delay of 12 until scrollScheduled turns false; the check at
            // the top ends the loop.
            runOnMainThreadDelayed(12) { autoScrollColumnBy(amount) }
        }
    }

    interface AutoScrollListener {
        fun scrollPositionBy(dx: Int, dy: Int)
        fun scrollColumnBy(amount: Int)
    }


    enum class AutoScrollMode {
        POSITION,
        COLUMN
    }


    enum class ScrollDirection {
        UP,
        DOWN,
        LEFT,
        RIGHT
    }
}
