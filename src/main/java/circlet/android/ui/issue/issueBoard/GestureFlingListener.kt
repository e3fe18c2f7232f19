/*
 * Turns a horizontal fling on a board view into the selection of one column. On touch down it
 * records the view's scroll offset and the start column. On fling it compares the current column
 * with that snapshot, steps one column when needed, clamps the result into 0..columnCount-1 and
 * reports it through the callback. GestureDetector calls onDown at the start of each gesture, so
 * the snapshot is fresh when onFling reads it.
 */
package circlet.android.ui.issue.issueBoard

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class GestureFlingListener(
    private val view: BoardView,
    private val columnCount: Int,
    private val startColumnSupplier: () -> Int,
    private val currentColumnSupplier: () -> Int,
    private val columnSelectedCallback: (Int) -> Unit
) : GestureDetector.SimpleOnGestureListener() {
    /**
     * Snapshot written by onDown and read by onFling.
     */
    private var startColumn: Int = 0
    private var startScrollX: Float = 0F

    override fun onDown(e: MotionEvent): Boolean {
        startScrollX = view.scrollX.toFloat()
        startColumn = startColumnSupplier.invoke()
        return super.onDown(e)
    }

    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        var currentColumn = currentColumnSupplier.invoke()
        // True when the fling points opposite to the column change. For example, start 1, current
        // 2 and a positive velocityX: the finger moves right, back toward lower columns.
        val isFlingAgainstMovement = currentColumn > startColumn && velocityX > 0 || currentColumn < startColumn && velocityX < 0
        if (startScrollX == view.scrollX.toFloat()) {
            // the view has not scrolled since the gesture started
            currentColumn = startColumn

        } else if (startColumn == currentColumn || isFlingAgainstMovement) {
            // column unchanged or fling against movement: step one column in the fling direction
            if (velocityX < 0) {
                currentColumn++
            } else {
                currentColumn--
            }
        }
        // Clamps the column into range. With columnCount 4, a computed -1 becomes 0 and 4 becomes
        // 3.
        val position = if (currentColumn < 0 || currentColumn > columnCount - 1) {
            if (currentColumn < 0) {
                0
            } else {
                columnCount - 1
            }
        } else {
            currentColumn
        }
        columnSelectedCallback.invoke(position)
        return true
    }
}
