/*
 * Caps the frame's measured height at the maxHeight dimension read from its styled attributes, by
 * measuring children against an AT_MOST spec of that size.
 */
package circlet.android.ui.controls

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.jetbrains.space.R

class FrameLayoutMaxHeight @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    val maxHeight: Float = context.obtainStyledAttributes(attrs, R.styleable.FrameLayoutMaxHeight, 0, 0).run {
        // Index 0 is the first attribute of the FrameLayoutMaxHeight styleable; -1 is used when
        // the attribute is absent.
        val maxHeight = getDimension(0, -1f)
        recycle()
        maxHeight
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's height spec is replaced, so only maxHeight bounds the height here.
        super.onMeasure(
            widthMeasureSpec,
            View.MeasureSpec.makeMeasureSpec(maxHeight.toInt(), View.MeasureSpec.AT_MOST)
        )
    }
}
