/*
 * Wraps any drawable as a shader that repeats its image across everything this drawable paints.
 * The source is turned into a bitmap once, at construction. That bitmap feeds a BitmapShader using
 * the same tile mode on both axes. Alpha and color filter go straight to the shared paint.
 */
package circlet.android.ui.mr.changes

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

internal class WaveDrawable(
    drawable: Drawable,
    tileMode: Shader.TileMode
) : Drawable() {

    private val paint: Paint = Paint()

    init {
        // A BitmapDrawable's own bitmap is reused. Any other drawable is rasterized once at its
        // intrinsic size, which must be positive for Bitmap.createBitmap to succeed.
        val bitmap = if (drawable is BitmapDrawable) {
            drawable.bitmap
        } else {
            Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888).also { bitmap ->
                Canvas(bitmap)
                    .also {
                        // Rendering changes the source drawable's bounds to its intrinsic size.
                        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                        drawable.draw(it)
                    }
            }
        }
        paint.shader = BitmapShader(bitmap, tileMode, tileMode)
    }

    override fun draw(canvas: Canvas) {
        // drawPaint fills the canvas's whole clip area, not just this drawable's bounds.
        canvas.drawPaint(paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
