/*
 * Paints a discussion counter badge from its bounds on every draw, reusing one Path. The layers
 * are an opaque background, a 20% tint of the accent colour, a rounded 1dp outline and a solid
 * inner bar anchored to the bottom. Both draw and the size getters read bounds, so setBounds must
 * come before either.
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
import kotlin.math.max

class DiscussionCounterDrawable(
        context: Context,
        color: Int,
        backgroundColor: Int,
        private val bottomOffset: Float,
        private val closed: Boolean
) : Drawable() {

    private val strokeWidth = 1.dpToPx()
    private val inset = 2.dpToPx()
    private val cornerRadius = 2.dpToPx()

    private val strokePaint = Paint().apply {
        style = Paint.Style.STROKE
        this.color = color
        strokeWidth = this@DiscussionCounterDrawable.strokeWidth
        strokeJoin = Paint.Join.ROUND
        pathEffect = CornerPathEffect(4.dpToPx())
        isAntiAlias = true
    }

    private val backgroundPaint = Paint().apply {
        style = Paint.Style.FILL
        this.color = backgroundColor
    }

    private val fillPaint = Paint().apply {
        style = Paint.Style.FILL
        this.color = color
        alpha = 51 // 20%
        isAntiAlias = true
    }

    private val innerPaint = Paint().apply {
        style = Paint.Style.FILL
        this.color = color
        isAntiAlias = true
    }

    private val path = Path()

    override fun draw(canvas: Canvas) {
        // Strokes are centred on their path, so shifting edges by half the width keeps the whole
        // 1dp line inside the bounds.
        val halfStroke = strokeWidth / 2

        // Coordinates run from the canvas origin to bounds.right and bounds.bottom.
        canvas.drawRect(0f, 0f, bounds.right.toFloat(), bounds.bottom.toFloat(), backgroundPaint)
        canvas.drawRoundRect(halfStroke, halfStroke, bounds.right.toFloat(), bounds.bottom.toFloat(), cornerRadius, cornerRadius, fillPaint)

        path.reset()
        // When closed, the right end pulls in by half a stroke and close() strokes the right edge.
        // When open, the top and bottom lines run to the edge and the right side stays unstroked.
        val xOffset = if (closed) bounds.right - halfStroke else bounds.right.toFloat()
        path.moveTo(xOffset, halfStroke)
        path.lineTo(halfStroke, halfStroke)
        path.lineTo(halfStroke, bounds.bottom - halfStroke)
        path.lineTo(xOffset, bounds.bottom - halfStroke)
        if (closed) path.close()

        canvas.drawPath(path, strokePaint)

        // Solid bar whose top sits bottomOffset above the bottom, but max keeps it no higher than
        // inset. With bottom 40 and bottomOffset 100, the top becomes inset and the bar fills the
        // height.
        canvas.drawRoundRect(
                inset,
                max(inset, bounds.bottom - bottomOffset),
                bounds.right.toFloat() - inset,
                bounds.bottom.toFloat() - inset,
                cornerRadius,
                cornerRadius,
                innerPaint
        )
    }

    override fun setAlpha(alpha: Int) {
    }

    /**
     * Reports the bounds' size, which is 0 until setBounds is called.
     */
    override fun getIntrinsicWidth() = bounds.width()

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity() = PixelFormat.TRANSPARENT

    override fun getIntrinsicHeight() = bounds.height()
}
