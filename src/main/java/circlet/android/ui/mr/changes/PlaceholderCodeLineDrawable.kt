/*
 * Draws a placeholder for one code line as a row of rounded, filled bars. Each entry in blocks is
 * a fraction of the drawable's width. Bars are laid left to right from startX, with a fixed gap
 * between them. Bar height follows the app font size, and the bar is centred vertically in the
 * bounds. Color is white in night mode and black otherwise, at a fixed translucency set at
 * construction.
 */
package circlet.android.ui.mr.changes

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.util.TypedValue
import circlet.android.app.AppSettings
import circlet.android.runtime.utils.dpToPx
import circlet.android.runtime.utils.isNightMode

internal class PlaceholderCodeLineDrawable(context: Context, private val blocks: List<Float>, alpha: Float, private val startX: Float): Drawable() {
    /**
     * Without an explicit start, the bars begin 32dp from the left edge.
     */
    constructor(context: Context, blocks: List<Float>, alpha: Float) : this(context, blocks, alpha, 32.dpToPx())

    private val paint: Paint = Paint().also {
        it.style = Paint.Style.FILL
        it.color = if (context.isNightMode) Color.WHITE else Color.BLACK
        it.isAntiAlias = true
        // The alpha is raised by 0.05 before scaling, so alpha 0.2 gives (0.25 × 255).toInt() =
        // 63.
        it.alpha = ((alpha + 0.05F) * 255).toInt()
    }

    private val padding: Float = 8.dpToPx()

    /**
     * Converts the app's font size from sp to pixels using the system display metrics.
     */
    private val lineHeight: Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, AppSettings.getFontSize().toFloat(), Resources.getSystem().displayMetrics).toInt()
    private val gap: Float = 6.dpToPx()
    private val cornerRadius: Float = 2.dpToPx()

    override fun draw(canvas: Canvas) {
        // The bar's top edge, using integer division. With bounds 0..48 and lineHeight 16, it is 0
        // + (48 - 16) / 2 = 16.
        val centerY = bounds.top.toFloat() + (bounds.bottom - bounds.top - this.lineHeight) / 2
        val w = (bounds.right - bounds.left).toFloat()
        var startX = startX
        // Each bar is width × fraction wide, and the next starts after it plus the gap. With w =
        // 300, start 10 and gap 6, blocks [0.2, 0.5] span 10..70 and 76..226.
        blocks.forEach { b ->
            val width = w * b
            canvas.drawRoundRect(startX, centerY, startX + width, (centerY + this.lineHeight), cornerRadius, cornerRadius, paint)
            startX += width + gap
        }
    }

    override fun getIntrinsicHeight(): Int {
        return bounds.height()
    }

    override fun getIntrinsicWidth(): Int {
        return bounds.width()
    }

    /**
     * Alpha and color filter set from outside are ignored; the paint keeps the alpha and color
     * fixed by the constructor.
     */
    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
