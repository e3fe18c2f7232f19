package circlet.android.ui.codeblock

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

/** A ScrollView that ignores all touch events, so it only scrolls when told to in code */
class UntouchableScrollView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
    ) : ScrollView(context, attrs) {

    /**
     * Returning false from both handlers lets every touch pass through, so only code such as
     * scroll syncing moves this view.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean = false

    override fun onTouchEvent(event: MotionEvent): Boolean = false
}
