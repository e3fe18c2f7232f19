package circlet.android.ui.documents.checklists

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable

import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap

import circlet.android.runtime.utils.dpToPx

import com.jetbrains.space.R

/**
 * Draws an issue chip: a tinted icon bitmap at the left edge, then a pill with a faint fill, the
 * label and an outline. The init block builds every paint and the icon bitmap once, and sets the
 * bounds from the measured label. draw and the intrinsic sizes then read those bounds.
 */
class IssueDrawable(
    color: Int,
    backgroundColor: Int,
    context: Context,
    val label: String
) : Drawable() {
    val strokeWidth = 1.dpToPx()
    val textPaint: Paint
    val borderPaint: Paint
    val fillPaint: Paint
    val padding: Int
    val iconSize: Int
    val iconPaint: Paint
    val iconBitmap: Bitmap

    init {
        textPaint = Paint()
        textPaint.style = Paint.Style.FILL
        textPaint.color = color
        textPaint.textSize = context.resources.getDimensionPixelSize(R.dimen.text_size_regular).toFloat()
        textPaint.typeface = ResourcesCompat.getFont(context, R.font.inter_medium)
        textPaint.isAntiAlias = true

        borderPaint = Paint()
        borderPaint.style = Paint.Style.STROKE
        borderPaint.color = color
        borderPaint.strokeWidth = strokeWidth
        borderPaint.isAntiAlias = true

        fillPaint = Paint()
        fillPaint.style = Paint.Style.FILL
        fillPaint.color = backgroundColor
        // An alpha of 26 out of 255 leaves the background colour at about 10% opacity.
        fillPaint.alpha = 26
        fillPaint.isAntiAlias = true

        val labelRect = Rect()
        padding = 8.dpToPx().toInt()

        iconSize = 18.dpToPx().toInt()
        iconPaint = Paint().apply {
            // SRC_IN keeps the icon's shape but paints its opaque pixels with the text colour.
            colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
        val iconDrawable = ResourcesCompat.getDrawable(
            context.resources,
            R.drawable.ic_board_18,
            context.theme
        )!!
        // The icon is rasterised once at iconSize, so draw can blit it without scaling.
        iconBitmap = iconDrawable.toBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888)

        textPaint.getTextBounds(label, 0, label.length, labelRect)
        // The width is label width, plus padding on both sides, plus the icon. At 2x density, a
        // 60px label gives 60+32+36 = 128px by 36px. The height comes only from the icon, not from
        // the text.
        setBounds(0, 0, labelRect.width() + padding * 2 + iconSize, iconSize)
    }

    override fun draw(canvas: Canvas) {
        // A radius of half the height makes both ends of the pill semicircles.
        val radius = bounds.bottom.toFloat() / 2
        // This centres the text vertically: half the height, plus half the text height, minus the
        // descent. For a height of 36, ascent -14 and descent 4, that gives 18-4+9 = 23.
        val textBaseline =
            (bounds.height() / 2 - textPaint.fontMetricsInt.descent +
                    (Math.abs(textPaint.fontMetricsInt.ascent) + textPaint.fontMetricsInt.descent) / 2)

        // The fill is drawn first, so its faint tint sits behind the text and border.
        canvas.drawRoundRect(
            strokeWidth + iconSize,
            strokeWidth,
            bounds.right.toFloat() - strokeWidth,
            bounds.bottom.toFloat() - strokeWidth,
            radius,
            radius,
            fillPaint
        )
        canvas.drawBitmap(iconBitmap, 0f, 0f, iconPaint)
        canvas.drawText(
            label,
            0,
            label.length,
            padding.toFloat() + iconSize,
            textBaseline.toFloat(),
            textPaint
        )
        // The outline is inset by a full stroke width, so the stroke stays inside the bounds.
        canvas.drawRoundRect(
            strokeWidth + iconSize,
            strokeWidth,
            bounds.right.toFloat() - strokeWidth,
            bounds.bottom.toFloat() - strokeWidth,
            radius,
            radius,
            borderPaint
        )
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * Alpha and colour filters set from outside are ignored, so callers cannot fade or tint this
     * drawable.
     */
    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}

    /**
     * This returns the bounds set in init, and it follows them if setBounds is called again.
     */
    override fun getIntrinsicWidth(): Int {
        return bounds.width()
    }

    override fun getIntrinsicHeight(): Int {
        return bounds.height()
    }
}
