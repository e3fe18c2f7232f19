/*
 * Paints one line of a discussion highlight from its bounds on every draw. It lays an opaque
 * background, then a 20% tint of the accent colour over the whole area, then 1dp strokes along the
 * top and bottom edges only. Both paths are reused and rebuilt each time, so no geometry is cached
 * between bounds changes.
 */
package circlet.android.ui.codeblock

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import circlet.android.runtime.utils.dpToPx

class DiscussionLineDrawable(
        context: Context,
        color: Int,
        backgroundColor: Int
) : Drawable() {
    private val strokeWidth = 1.dpToPx()

    private val strokePaint = Paint().apply {
        style = Paint.Style.STROKE
        this.color = color
        strokeWidth = this@DiscussionLineDrawable.strokeWidth
        strokeJoin = Paint.Join.ROUND
        pathEffect = CornerPathEffect(2.dpToPx())
        isAntiAlias = true
    }

    private val backgroundPaint = Paint().apply {
        style = Paint.Style.FILL
        this.color = backgroundColor
    }

    private val highlightPaint = Paint().apply {
        style = Paint.Style.FILL
        this.color = color
        alpha = 51 // 20%
        isAntiAlias = true
    }

    private val topPath = Path()
    private val bottomPath = Path()

    override fun draw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, bounds.right.toFloat(), bounds.bottom.toFloat(), backgroundPaint)
        // The tint goes over the opaque background, so the visible colour does not depend on what
        // lies beneath the drawable.
        canvas.drawRect(0f, 0f, bounds.right.toFloat(), bounds.bottom.toFloat(), highlightPaint)

        topPath.reset()
        // Lines sit half a stroke inside the top and bottom edges so the full 1dp width shows.
        // With no vertical strokes, the left and right sides stay open.
        topPath.moveTo(0f, strokeWidth / 2)
        topPath.lineTo(bounds.right.toFloat(), strokeWidth / 2)
        canvas.drawPath(topPath, strokePaint)

        bottomPath.reset()
        bottomPath.moveTo(0f, bounds.bottom - strokeWidth / 2)
        bottomPath.lineTo(bounds.right.toFloat(), bounds.bottom - strokeWidth / 2)
        canvas.drawPath(bottomPath, strokePaint)
    }

    override fun setAlpha(alpha: Int) {
    }

    /**
     * Reports the bounds' size, so it is 0 until setBounds is called.
     */
    override fun getIntrinsicWidth() = bounds.width()

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity() = PixelFormat.TRANSPARENT

    override fun getIntrinsicHeight() = bounds.height()
}
