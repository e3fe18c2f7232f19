/*
 * Builds avatar placeholder drawables: a two-colour gradient shape chosen from the username, with
 * the person's initials drawn on top. Both entry functions compute the initials the same way and
 * then hand the shape, colours, text and a white text colour to buildPlaceholderDrawable. That
 * function assembles the result as a two-layer LayerDrawable.
 */
package circlet.android.ui.members.widgets

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import circlet.android.runtime.widgets.TextDrawable
import circlet.client.api.TD_MemberProfile
import com.jetbrains.space.R
import runtime.ui.Avatars
import java.util.Locale

fun profilePlaceholder(profile: TD_MemberProfile, context: Context, small: Boolean): LayerDrawable {
    // The gradient colours come from the username, not from the display name, so renaming a person
    // leaves their colours unchanged.
    val colors = Avatars.seedToColors(profile.username)
    val firstName = profile.name.firstName
    val lastName = profile.name.lastName
    // Each initial is the first non-space character of the trimmed name, or '?' when the name is
    // blank. For example, firstName " ann" and lastName "" give "A?" after uppercasing with the
    // device's default locale.
    val initials = ("" + when {
        firstName.isNotBlank() -> firstName.trim().first()
        else -> '?'
    } + when {
        lastName.isNotBlank() -> lastName.trim().first()
        else -> '?'
    }).uppercase(Locale.getDefault())
    return buildPlaceholderDrawable(
        shape = if (small) {
            GradientDrawable.OVAL
        } else {
            GradientDrawable.RECTANGLE
        },
        backgroundColors = colors,
        text = initials,
        foregroundColor = ContextCompat.getColor(context, R.color.white),
    )
}

/**
 * Uses the same initials rule as profilePlaceholder but takes the names directly and always draws
 * an oval.
 */
fun usernamePlaceholder(username: String, firstName: String, lastName: String, context: Context): LayerDrawable {
    val colors = Avatars.seedToColors(username)
    val foregroundColor = ContextCompat.getColor(context, R.color.white)
    val initials = ("" + when {
        firstName.isNotBlank() -> firstName.trim().first()
        else -> '?'
    } + when {
        lastName.isNotBlank() -> lastName.trim().first()
        else -> '?'
    }).uppercase(Locale.getDefault())
    return buildPlaceholderDrawable(
        shape = GradientDrawable.OVAL,
        backgroundColors = colors,
        text = initials,
        foregroundColor = foregroundColor,
    )
}

/**
 * Stacks a gradient shape under a text layer. Passing cornerRadius only matters for rectangle
 * shapes.
 */
fun buildPlaceholderDrawable(
    shape: Int,
    backgroundColors: Pair<Int, Int>,
    text: String,
    @ColorInt foregroundColor: Int,
    cornerRadius: Int? = null,
): LayerDrawable {
    val background = GradientDrawable().also { background ->
        background.shape = shape
        // The gradient runs from the first colour at the top-left corner to the second colour at
        // the bottom-right corner.
        background.orientation = GradientDrawable.Orientation.TL_BR
        background.colors = intArrayOf(backgroundColors.first, backgroundColors.second)
        // The radius is applied only when one is given; null leaves the shape's default corners.
        cornerRadius?.let { background.setCornerRadius(it.toFloat()) }
    }
    val foreground = TextDrawable().also { foreground ->
        foreground.text = text
        foreground.textSize = TextDrawable.TextSize.Scaled(0.45f)
        foreground.paint.color = foregroundColor
        // Requests a redraw after the text and paint change, so the new initials and colour are
        // shown.
        foreground.invalidateSelf()
    }
    // Array order sets the drawing order: the background is drawn first and the initials on top.
    return LayerDrawable(arrayOf(background, foreground))
}
