package circlet.android.runtime.widgets

import android.content.Context
import android.graphics.RectF
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView

/**
 * A [AppCompatTextView] with the following 2 fixes:
 *  * Prevent clicking the extra space to the right of the text when a clickable span is used.
 *  * Prevent clicking the extra space that aligns the text to the center, when a clickable span is used.
 */
class TextViewWithLinksFixes @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    /**
     * Reused for every touch so a down event allocates no rectangle.
     */
    val lineBounds = RectF()

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return super.dispatchTouchEvent(event)

        // With neither a click listener nor clickable links, the view consumes no touch at all.
        if (!hasOnClickListeners() && !linksClickable) return false

        if (hasOnClickListeners()) return super.dispatchTouchEvent(event)

        // Only the down event is checked against the text bounds; later events of a gesture pass
        // straight through.
        if (event.action != MotionEvent.ACTION_DOWN) return super.dispatchTouchEvent(event)

        val layout = layout ?: return super.dispatchTouchEvent(event)

        // Plain text has no spans to hit, so the touch is dropped.
        val text = text as? Spanned ?: return false

        // Converts to layout coordinates: e.g. a touch at x=50 with scrollX 0 and start padding 16
        // becomes 34.
        val x: Float = event.x
            .plus(scrollX)
            .minus(totalPaddingStart)

        val y: Float = event.y
            .plus(scrollY)
            .minus(totalPaddingTop)

        var line: Int = layout.getLineForVertical(y.toInt())

        // Guards against a negative line before offsets and bounds are read.
        if (line < 0) line = 0

        val off: Int = layout.getOffsetForHorizontal(line, x)

        // Ignore touches outside the text of the touched line
        lineBounds.left = layout.getLineLeft(line)
        lineBounds.top = layout.getLineTop(line).toFloat()
        // Line width, not view width, sets the right edge, so the blank space after short or
        // centered text is excluded.
        lineBounds.right = lineBounds.left + layout.getLineWidth(line)
        lineBounds.bottom = layout.getLineBottom(line).toFloat() // includes line spacing
        if (!lineBounds.contains(x, y)) return false

        val clickableSpans: Array<out ClickableSpan> =
            text.getSpans(off, off, ClickableSpan::class.java)
        // Only a touch on a clickable span reaches the normal handling that fires the link.
        if (clickableSpans.isNotEmpty()) return super.dispatchTouchEvent(event)

        return false
    }
}
