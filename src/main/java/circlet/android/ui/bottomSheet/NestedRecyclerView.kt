package circlet.android.ui.bottomSheet

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * A list inside the bottom sheet; while enableScroll is false it leaves drags to the sheet.
 */
class NestedRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    var enableScroll = true

    override fun canScrollVertically(direction: Int): Boolean = enableScroll && super.canScrollVertically(direction)

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean = enableScroll && super.onInterceptTouchEvent(e)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean = enableScroll && super.onTouchEvent(e)
}
