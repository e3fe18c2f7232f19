/*
 * Draws an image inside a text line, shifted down by an amount derived from the drawable's bounds
 * and height and the paint's font metrics, and reports the drawable's right bound as its width.
 * Both draw and getSize get the drawable through getCachedDrawable, which holds it only weakly and
 * asks ImageSpan for it again once the reference is empty.
 */
package circlet.android.ui.documents.checklists

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import androidx.compose.runtime.internal.StabilityInferred
import java.lang.ref.WeakReference

@StabilityInferred(parameters = 0)
internal class CenteredImageSpan(drawable: IssueDrawable) : ImageSpan(drawable) {

    private var cachedDrawable: WeakReference<Drawable>? = null

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint,
    ) {
        val b = getCachedDrawable()
        canvas.save()
        // Example: bottom 100, bounds.bottom 40, intrinsicHeight 40, descent 10 and ascent -30
        // give 100 - 40 + (40 - 10 - 30) / 2 = 60.
        val transY = bottom - b.bounds.bottom + (b.intrinsicHeight - paint.fontMetricsInt.descent + paint.fontMetricsInt.ascent) / 2
        canvas.translate(x, transY.toFloat())
        b.draw(canvas)
        canvas.restore()
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fmi: Paint.FontMetricsInt?): Int {
        val drawable = getCachedDrawable()

        val rect = drawable.bounds
        // The line keeps the paint's own metrics, so the image never makes the line taller or
        // shorter.
        if (fmi != null) {
            fmi.ascent = paint.fontMetricsInt.ascent
            fmi.descent = paint.fontMetricsInt.descent

            fmi.top = paint.fontMetricsInt.top
            fmi.bottom = paint.fontMetricsInt.bottom
        }
        return rect.right
    }

    private fun getCachedDrawable(): Drawable = cachedDrawable?.get() ?: run {
        val drawable = this.drawable

        cachedDrawable = WeakReference(drawable)

        drawable
    }
}
