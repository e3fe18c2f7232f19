/*
 * A ViewPager whose touch paging can be switched off. While swipeEnabled is false, which is its
 * default, the pager neither intercepts nor handles touches, so drags pass through to child views
 * and no longer turn pages.
 */
package circlet.android.ui.common.tabs

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.compose.runtime.internal.StabilityInferred
import androidx.viewpager.widget.ViewPager

@StabilityInferred(parameters = 0)
class NonSwipeableViewPager @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    var swipeEnabled = false

    override fun onInterceptTouchEvent(event: MotionEvent?) =
        if (this.swipeEnabled) {
            super.onInterceptTouchEvent(event)
        } else {
           false
        }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?) =
        if (this.swipeEnabled) {
            super.onTouchEvent(event)
        } else {
           false
        }

}
