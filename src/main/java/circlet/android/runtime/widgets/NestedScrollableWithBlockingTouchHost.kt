/*
 * Claims every gesture that passes through it: on each intercept pass it asks all ancestors not to
 * intercept, whatever the direction, and leaves its own interception to FrameLayout.
 */
package circlet.android.runtime.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class NestedScrollableWithBlockingTouchHost(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        parent.requestDisallowInterceptTouchEvent(true)
        return super.onInterceptTouchEvent(ev)
    }
}
