/*
 * Draws one font glyph as a filled path centered in the drawable's bounds, colored from a
 * state-aware color list and optionally tinted. A bounds change rebuilds the path through
 * updatePath, which needs FontIconTypefaces to be initialized with the icon's typeface. State,
 * alpha, tint and color-filter changes recompute the paint's color or filter and invalidate only
 * when something changed. An explicit color filter takes precedence over the tint filter on the
 * paint, and nothing is drawn until both an icon and an icon color are set.
 */
package circlet.android.runtime.widgets.fonticon

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.annotation.IntRange
import platform.client.ui.FontIcon

@Deprecated("")
internal class FontIconDrawable : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL_AND_STROKE
        textAlign = Paint.Align.LEFT
        isUnderlineText = false
        isAntiAlias = true
    }
    private val path = Path()
    private val pathBounds = RectF()
    var icon: FontIcon? = null
    var iconColor: ColorStateList? = null
    /**
     * A value of -1 reports no intrinsic size, so the drawable fills whatever bounds its host
     * gives it.
     */
    @JvmField
    var intrinsicWidth = -1
    @JvmField
    var intrinsicHeight = -1
    private var colorFilter: ColorFilter? = null
    private var tintFilter: PorterDuffColorFilter? = null
    private var tintList: ColorStateList? = null
    private var tintMode: PorterDuff.Mode = PorterDuff.Mode.SRC_IN
    private var alpha = 255

    fun updatePath(): Boolean {
        val icon = icon ?: return false
        // Throws IllegalStateException if FontIconTypefaces is uninitialized or has no face
        // registered for this typeface.
        paint.typeface = FontIconTypefaces.getTypeFace(icon.typeface)
        paint.textSize = bounds.height().toFloat()
        // Only the first character of the symbol becomes the path, and its baseline sits at y 0,
        // so the outline lies mostly above the origin.
        paint.getTextPath(icon.symbol.toString(), 0, 1, 0F, 0F, path)
        runCatching { path.close() }
        path.computeBounds(pathBounds, true)
        // The path is shifted so its box is centered in the bounds. For example, 24x24 bounds and
        // a glyph box with left 2, top -20, width 16 and height 20 give an offset of (2, 22),
        // which moves the glyph to x 4..20 and y 2..22.
        path.offset(
            bounds.left - pathBounds.left + (bounds.width() - pathBounds.width()) / 2F,
            bounds.top - pathBounds.top + (bounds.height() - pathBounds.height()) / 2F
        )
        return true
    }

    /**
     * Returns true only when the resolved color differs from the paint's; below full alpha the
     * RGB parts and the paint's alpha are compared, since the paint keeps the drawable's alpha
     * instead of the color's.
     */
    fun updateColor(): Boolean {
        // Returns false when iconColor is null. A state with no match in the list resolves to -1.
        iconColor?.getColorForState(state, -1)?.let { c ->
            if ((if (255 == alpha) c != paint.color else (c and 0x00FFFFFF != paint.color and 0x00FFFFFF || paint.alpha != alpha)).also {
                    if (it) {
                        paint.color = c
                        if (255 != alpha) {
                            paint.alpha = alpha
                        }
                    }
                }) return true
        }
        return false
    }

    /**
     * The comparison is by identity, so a new filter instance always counts as a change.
     */
    private fun updateColorFilter(): Boolean {
        (colorFilter ?: tintFilter).also {
            if (paint.colorFilter !== it) {
                paint.colorFilter = it
                return true
            }
        }
        return false
    }

    /**
     * With a tint list, a fresh filter is built on every call, so a change is reported unless an
     * explicit colorFilter hides it. Without a tint list, a change is reported only when an old
     * tint filter is cleared.
     */
    private fun updateTint(): Boolean {
        tintList?.getColorForState(state, -1)?.let {
            tintFilter = PorterDuffColorFilter(it, tintMode)
        } ?: run {
            if (tintFilter != null) {
                tintFilter = null
            } else return false
        }
        return updateColorFilter()
    }

    override fun draw(canvas: Canvas) {
        if (icon != null && iconColor != null) {
            canvas.drawPath(path, paint)
        }
    }

    @IntRange(from = 0, to = 255)
    override fun getAlpha(): Int {
        return alpha
    }

    override fun getColorFilter(): ColorFilter? {
        return colorFilter
    }

    override fun getIntrinsicHeight(): Int {
        return intrinsicHeight
    }

    override fun getIntrinsicWidth(): Int {
        return intrinsicWidth
    }

    override fun getOpacity(): Int {
        return if (icon == null || iconColor == null || alpha == 0) {
            PixelFormat.TRANSPARENT
        } else {
            PixelFormat.TRANSLUCENT
        }
    }

    override fun isStateful(): Boolean {
        return iconColor?.run { isStateful || tintList?.isStateful == true } ?: false
    }

    override fun onBoundsChange(bounds: Rect) {
        if (updatePath()) {
            invalidateSelf()
        }
    }

    /**
     * Both updates run before their results are combined, so neither is skipped. Without an icon,
     * the changes are still applied but no redraw is requested.
     */
    override fun onStateChange(state: IntArray): Boolean {
        val colorChanged = updateColor()
        val tintChanged = updateTint()
        val changed = icon != null && (colorChanged || tintChanged)
        if (changed) {
            invalidateSelf()
        }
        return changed
    }

    override fun setAlpha(alpha: Int) {
        this.alpha = alpha
        if (updateColor()) {
            invalidateSelf()
        }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        this.colorFilter = colorFilter
        if (updateColorFilter()) {
            invalidateSelf()
        }
    }

    override fun setTintList(tint: ColorStateList?) {
        tintList = tint
        if (updateTint()) {
            invalidateSelf()
        }
    }

    override fun setTintMode(tintMode: PorterDuff.Mode?) {
        this.tintMode = tintMode ?: PorterDuff.Mode.SRC_IN
        if (updateTint()) {
            invalidateSelf()
        }
    }
}
