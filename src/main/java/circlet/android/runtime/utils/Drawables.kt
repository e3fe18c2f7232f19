package circlet.android.runtime.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IntRange
import androidx.annotation.Px
import androidx.core.content.ContextCompat

fun getTintedDrawable(context: Context, @DrawableRes drawableRes: Int, @ColorRes colorRes: Int): Drawable {
    val color = ContextCompat.getColor(context, colorRes)

    // Throws when the resource cannot be loaded. The tint is applied to the drawable as returned
    // by getDrawable.
    val drawable = ContextCompat.getDrawable(context, drawableRes)!!
    drawable.setTint(color)

    return drawable
}

/**
 * Inset provided [drawable] by [topInset] pixels from the top.
 * @param drawable [LayerDrawable] to be inset
 * @param topInset Number of pixels to inset (only topInset will be used)
 */
fun createInsetDrawable(drawable: LayerDrawable, topInset: Int): InsetDrawable =
    InsetDrawable(drawable, 0, topInset, 0, 0)

/**
 * Creates [LayerDrawable] containing [drawable] in its body and specified [height] and [width].
 * @param drawable ContentDrawable to be placed inside generated LayerDrawable
 * @param width Width of generated LayerDrawable
 * @param height Height of generated LayerDrawable
 * @param gravity [Gravity] constant applied to [drawable]
 */
fun createSizedLayerDrawable(
    drawable: Drawable,
    @IntRange @Px width: Int,
    @IntRange @Px height: Int,
    gravity: Int
): LayerDrawable {
    // This drawable has a single layer, so index 0 always refers to the given drawable.
    val layerDrawable = LayerDrawable(arrayOf(drawable))
    layerDrawable.setLayerSize(0, width, height)
    layerDrawable.setLayerGravity(0, gravity)
    return layerDrawable
}

/**
 * Sets color of given [drawable]. It uses:
 * - [Paint.setColor] in case of [ShapeDrawable]
 * - [ColorDrawable.setColor] in case of [ColorDrawable]
 * - [GradientDrawable.setColor] in case of [GradientDrawable]
 * - [RippleDrawable.setColor] in case of [RippleDrawable]
 * @param drawable Drawable to set [color] to
 * @param color [ColorInt] to be used
 * @param alpha Alpha applied to [GradientDrawable] and [RippleDrawable] when not null
 */
fun setDrawableColor(drawable: Drawable, @ColorInt color: Int, alpha: Int?) {
    // Drawable types not listed are left unchanged, and alpha is ignored for ShapeDrawable and
    // ColorDrawable.
    when (drawable) {
        is ShapeDrawable -> drawable.paint.color = color
        is ColorDrawable -> drawable.color = color
        is GradientDrawable -> {
            val colorState = ColorStateList.valueOf(color)
            // Alpha is set before the color, and only when it is non-null, so a null leaves the
            // current alpha as it is.
            alpha?.let { drawable.alpha = it }
            drawable.color = (colorState)
        }
        is RippleDrawable -> {
            val colorState = ColorStateList.valueOf(color)
            alpha?.let { drawable.alpha = it }
            drawable.setColor(colorState)
        }
    }
}

/** The drawable drawn at [width] x [height] px, placed by [gravity] inside that box (its intrinsic size is the box). */
fun Drawable.toSizedDrawable(width: Int, height: Int, gravity: Int): Drawable = LayerDrawable(arrayOf(this)).apply {
    setLayerSize(0, width, height)
    setLayerGravity(0, gravity)
}
