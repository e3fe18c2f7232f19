/*
 * Draws a small, flat, pill-shaped tag: a Button tinted with a faded copy of the given color, with
 * the label in the full color and capitalized for the default locale.
 */
package circlet.android.uiLibrary

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import circlet.android.runtime.utils.capitalize
import circlet.android.uiLibrary.core.MTheme
import java.util.Locale

@Composable
fun MTag(text: String, color: Color, onClick: (() -> Unit)? = null) {
    val shape = RoundedCornerShape(MTheme.dimensions.radiusTag)
    // At alpha 0.2 an opaque color becomes a 20% wash, and all four button color states use it, so
    // a tag without a handler looks the same as a clickable one.
    val background = color.copy(alpha = 0.2f)
    // The button is enabled only when onClick is given, so a null handler yields a tag that
    // ignores taps.
    Button(
        onClick = { onClick?.invoke() },
        shape = shape,
        enabled = onClick != null,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = background,
            disabledBackgroundColor = background,
            disabledContentColor = background,
            contentColor = background
        ),
        elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp),
        modifier = Modifier
            .defaultMinSize(1.dp, 1.dp)
            .height(20.dp)
            .wrapContentSize(),
        contentPadding = PaddingValues(horizontal = MTheme.dimensions.paddingHorizontal, vertical = 0.dp)
    ) {
        // The label gets the unfaded color directly, so it does not inherit the button's faded
        // content color.
        MText(
            style = MTheme.typography.tag,
            color = color,
            text = text.capitalize(Locale.getDefault())
        )
    }
}
