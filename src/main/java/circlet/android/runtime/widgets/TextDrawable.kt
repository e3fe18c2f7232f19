/*
 * Drawable that paints one line of text centred in its bounds. The text size is either fixed or a
 * fraction of the bounds height. The lambda passed to createDirtyProperty sets paint.textSize and
 * measures the text into a Rect, and onBoundsChange sets that property's dirty flag after each
 * bounds change.
 */
package circlet.android.runtime.widgets

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.compose.runtime.internal.StabilityInferred
import circlet.android.runtime.utils.createDirtyProperty

@StabilityInferred(parameters = 0)
class TextDrawable : Drawable() {

    var text: String? = null

    val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        textAlign = Paint.Align.LEFT
    }

    var textSize: TextSize = TextSize.Scaled(1f)

    /**
     * Example: a bounds height of 100 with Scaled(0.5f) gives a 50 px text size; null text leaves
     * the Rect empty.
     */
    private val _textBoundsProperty = createDirtyProperty(Rect()) { r ->
        paint.textSize = when (val s = textSize) {
            is TextSize.Fixed -> s.value
            is TextSize.Scaled -> bounds.height() * s.fraction
        }
        text?.let { paint.getTextBounds(it, 0, it.length, r) } ?: r.setEmpty()
    }

    private val textBounds by _textBoundsProperty

    sealed class TextSize {
        class Fixed(val value: Float) : TextSize()
        class Scaled(val fraction: Float) : TextSize() {
            init {
                // Accepts fractions in (0, 1]; any other value makes check throw
                // IllegalStateException.
                check(fraction > 0f && fraction <= 1f) { "Bad Scaled size." }
            }
        }
    }

    override fun draw(canvas: Canvas) {
        val t = text ?: return
        // Text bounds are relative to the baseline origin, so subtracting their centre centres the
        // glyph box. Bounds 0..100 with text bounds top -30 and bottom 0 give a baseline y of 50 +
        // 15 = 65.
        canvas.drawText(
            t,
            bounds.exactCenterX() - textBounds.exactCenterX(),
            bounds.exactCenterY() - textBounds.exactCenterY(),
            paint
        )
    }

    override fun onBoundsChange(bounds: Rect) {
        _textBoundsProperty.dirty = true
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
