/*
 * The two-directional counterpart of CodeScrollView: touches go to CodeViewScroller first, and
 * each event also decides whether ancestor views may intercept the gesture.
 */
package circlet.android.ui.codeblock

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import kotlin.math.absoluteValue

class CodeTwoDirectionalScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TwoDirectionalScrollView(context, attrs, 0) {

    init {
        isHapticFeedbackEnabled = true
    }

    internal val scroller = CodeViewScroller(context, this)

    fun setSelectionListener(listener: SelectionListener) {
        scroller.listener = listener
    }

    override fun computeScroll() {
        if (scroller.advanceFling()) return
        super.computeScroll()
    }

    private var touchStartX = 0f

    /**
     * On DOWN this stores the x position. On MOVE, when disallowParentScroll is set and horizontal
     * travel passes mTouchSlop, it stops ancestors from intercepting so a sideways drag stays
     * here. UP or CANCEL allows interception again. For example, DOWN at x 100 and MOVE at 130
     * give dX 30, which is compared with mTouchSlop.
     */
    private fun updateParentIntercept(ev: MotionEvent) {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> touchStartX = ev.x
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(false)
            MotionEvent.ACTION_MOVE -> {
                val dX = (ev.x - touchStartX).absoluteValue.toInt()
                if (disallowParentScroll && dX > mTouchSlop) parent.requestDisallowInterceptTouchEvent(true)
            }
        }

    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        updateParentIntercept(event)
        return scroller.onTouch(event) || super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        updateParentIntercept(event)
        return scroller.onTouch(event) || super.onTouchEvent(event)
    }
}
