/*
 * Adapts GestureDetector callbacks to two lambdas: long press with no arguments, and single tap-up
 * with the touch point.
 */
package circlet.android.ui.codeblock

import android.view.GestureDetector
import android.view.MotionEvent

class GestureLongTapListener(
        private val tapCallback: (x: Float, y: Float) -> Unit,
        private val longPressCallback: () -> Unit
) : GestureDetector.SimpleOnGestureListener() {

    override fun onLongPress(e: MotionEvent) {
        super.onLongPress(e)
        longPressCallback.invoke()
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        val result = super.onSingleTapUp(e)
        // The tap callback runs on every tap-up, and the superclass result is returned unchanged.
        tapCallback.invoke(e.x, e.y)
        return result
    }
}
