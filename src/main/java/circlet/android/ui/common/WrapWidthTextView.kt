/*
 * Narrows a text view's measured width to its widest laid-out line plus compound padding, so
 * wrapped text does not keep the full available width; height stays as the superclass measured it.
 */
package circlet.android.ui.common

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.ceil

class WrapWidthTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : AppCompatTextView(context, attrs, 0) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // With no layout yet, the superclass width is kept.
        layout?.let {
            val lines = it.lineCount
            var width = 0f
            for (i in 0 until lines) {
                if (it.getLineWidth(i) > width) {
                    width = it.getLineWidth(i)
                }
            }
            // Line widths 120.3 and 88 give ceil(120.3) = 121 plus both compound paddings.
            setMeasuredDimension((ceil(width) + compoundPaddingLeft + compoundPaddingRight).toInt(), measuredHeight)
        }
    }
}
