/*
 * A vertical ScrollView that offers every touch to CodeViewScroller first, and falls back to
 * ScrollView handling only when the scroller does not consume it.
 */
package circlet.android.ui.codeblock

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class CodeScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ScrollView(context, attrs) {

    init {
        // The scroller calls performHapticFeedback on this view for a long press, and the view
        // would ignore that call if haptic feedback were disabled.
        isHapticFeedbackEnabled = true
    }

    internal val scroller = CodeViewScroller(context, this)

    fun setSelectionListener(listener: SelectionListener) {
        scroller.listener = listener
    }

    override fun computeScroll() {
        // While a fling is running, it replaces the default scroll step.
        if (scroller.advanceFling()) return
        super.computeScroll()
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return scroller.onTouch(event) || super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return scroller.onTouch(event) || super.onTouchEvent(event)
    }
}
