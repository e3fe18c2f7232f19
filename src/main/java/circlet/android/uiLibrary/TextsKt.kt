/*
 * Wraps Material Text so labels ellipsize on overflow; a second overload resolves a string
 * resource and passes it to the first.
 */
package circlet.android.uiLibrary

import androidx.annotation.StringRes
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow

@Composable
fun MText(modifier: Modifier = Modifier, style: TextStyle, color: Color, text: String, decoration: TextDecoration? = null) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        style = style,
        overflow = TextOverflow.Ellipsis,
        textDecoration = decoration
    )
}

@Composable
fun MText(modifier: Modifier = Modifier, style: TextStyle, color: Color, @StringRes id: Int) {
    // Read so the text is reloaded when the configuration changes
    LocalConfiguration.current
    // The string comes from the current context's resources, so it matches the active locale, and
    // it goes to the String overload with no decoration.
    MText(modifier, style, color, LocalContext.current.resources.getString(id))
}
