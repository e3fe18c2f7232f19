/*
 * Builds a circular icon image: a font icon tinted in one color and inset over an oval background,
 * all combined into a two-layer drawable. The background is either a faint version of the icon's
 * own color or one or two colors parsed from avatar color strings, with two colors giving a
 * diagonal gradient. A separate helper tints a status icon by its status color.
 */
package circlet.android.ui.chat.messageRender.common

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable

import androidx.core.content.ContextCompat

import circlet.android.runtime.widgets.fonticon.createTintedDrawable
import circlet.android.ui.absence.contactColorRes
import circlet.gotoEverything.StatusColor
import circlet.m2.ui.ContactColor

import com.jetbrains.space.R
import platform.client.ui.FontIcon

internal fun createIconDrawable(context: Context, icon: FontIcon, iconColor: Int, avatarColors: Pair<String, String?>?, alpha: Boolean = true): LayerDrawable {
    val iconDrawable = icon.createTintedDrawable(context, iconColor)

    val (color1, color2) =
        if (avatarColors == null) {
            // Alpha 51 of 255 is combined with the icon's RGB, so iconColor 0xFF3366CC gives
            // 0x333366CC; with alpha false the background is fully transparent.
            val alphaValue = (if (alpha) 51 else 0).also {
                require(it in 0..255)
            }.shl(24).or(0x00ffffff and iconColor)
            alphaValue to null
        } else {
            // If either string is not a valid color, parseColor throws IllegalArgumentException
            // and both colors fall back to a single grey contact color with no gradient.
            try {
                Color.parseColor(avatarColors.first) to avatarColors.second?.let { Color.parseColor(it) }
            } catch (iae: IllegalArgumentException) {
                ContextCompat.getColor(context, contactColorRes(ContactColor.Grey)) to null
            }
        }

    return context.createBackgroundDrawable(color1 to color2, iconDrawable)
}

fun Context.createBackgroundDrawable(
    colors: Pair<Int, Int?>,
    foreground: Drawable,
    foregroundPadding: Int? = null
): LayerDrawable {
    val (color1, color2) = colors

    val backgroundDrawable = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        // A second color turns the oval into a top-left to bottom-right gradient; otherwise it is
        // a solid fill.
        if (color2 != null) {
            setColors(intArrayOf(color1, color2))
            orientation = GradientDrawable.Orientation.TL_BR
        } else {
            setColor(ColorStateList.valueOf(color1))
        }
    }

    // foregroundPadding is a dimension resource id, not a pixel count; it is resolved to pixels on
    // the next line.
    val iconPadding = foregroundPadding ?: R.dimen.chat_round_icon_padding
    val iconDrawable = InsetDrawable(foreground, resources.getDimensionPixelSize(iconPadding))

    // Layer order matters: the background is drawn first and the inset icon on top of it.
    return LayerDrawable(arrayOf(backgroundDrawable, iconDrawable))
}

internal fun createStatusIconDrawable(
    context: Context,
    iconResId: FontIcon?,
    statusColor: StatusColor?
): Drawable? {
    // A null icon gives a null result; a null or unmatched statusColor tints the icon blue.
    val iconDrawable = iconResId?.createTintedDrawable(
        context,
        ContextCompat.getColor(
            context,
            when (statusColor) {
                StatusColor.DarkPurple -> R.color.status_purple
                StatusColor.Orange -> R.color.status_orange
                else -> R.color.status_blue
            }
        )
    )
    return iconDrawable
}
