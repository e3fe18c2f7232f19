/*
 * Keeps a touch gesture inside a scrollable child that sits in one or more ViewPager2s, and hands
 * it to them only when the child cannot scroll further in that direction. On each intercepted
 * event the host finds every ancestor ViewPager2 and calls requestDisallowInterceptTouchEvent on
 * its parent, which ViewGroup passes up the whole chain, to block or allow interception by the
 * ancestors. The start point is stored on ACTION_DOWN and read on later moves, and the host's own
 * interception is left to FrameLayout.
 */
package circlet.android.runtime.widgets

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewParent
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

// Asks the ancestors not to intercept touch events while the child can still scroll
// in the direction of the enclosing [ViewPager2]s.
@StabilityInferred(parameters = 0)
class NestedScrollableHost(context: Context) : FrameLayout(context) {
    /**
     * Gesture start point in view coordinates, stored on ACTION_DOWN or multi-touch events and
     * used for each later move delta.
     */
    private var touchStartX = 0f
    private var touchStartY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private fun getChild(): View? = if (childCount > 0) getChildAt(0) else null

    /**
     * Pagers are collected nearest first. The walk stops at the first parent that is not a View,
     * such as the window root, so an empty list means the host is not inside any ViewPager2.
     */
    private fun getAncestorViewPagers(): List<ViewPager2> {
        val viewPagers = mutableListOf<ViewPager2>()
        var parent: ViewParent? = parent
        while (parent is View) {
            if (parent is ViewPager2) viewPagers.add(parent)
            parent = parent.getParent()
        }
        return viewPagers
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // With several pagers, each one runs the same check and calls the same parent, so the call
        // made for the farthest pager is the one left in effect.
        getAncestorViewPagers().forEach { viewPager ->
            val orientation = viewPager.orientation

            if (ev.pointerCount > 1 || ev.action == MotionEvent.ACTION_DOWN) {
                touchStartX = ev.x
                touchStartY = ev.y
                parent.requestDisallowInterceptTouchEvent(true)
                return@forEach
            }

            if (ev.action != MotionEvent.ACTION_MOVE) return@forEach

            val dx = ev.x - touchStartX
            val dy = ev.y - touchStartY
            val isHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
            // Movement along the pager's axis counts half. For a horizontal pager, dx = 20 and dy
            // = 15 give scaledDx = 10 and scaledDy = 15, so the move counts as vertical, and both
            // slop checks use these scaled values.
            val scaledDx = dx.absoluteValue * if (isHorizontal) .5f else 1f
            val scaledDy = dy.absoluteValue * if (isHorizontal) 1f else .5f

            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                // A gesture across the pager's axis never belongs to the pager, so the ancestors
                // may intercept it.
                if (isHorizontal == (scaledDy > scaledDx)) {
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    val canScroll = when (orientation) {
                        // A finger moving right (dx > 0) scrolls content toward its start, hence
                        // the negated sign. With no child the result is false and the pagers may
                        // take the gesture.
                        ViewPager2.ORIENTATION_HORIZONTAL -> getChild()?.canScrollHorizontally(-dx.sign.toInt()) ?: false
                        ViewPager2.ORIENTATION_VERTICAL -> getChild()?.canScrollVertically(-dy.sign.toInt()) ?: false
                        else -> throw IllegalArgumentException()
                    }
                    parent.requestDisallowInterceptTouchEvent(canScroll)
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
