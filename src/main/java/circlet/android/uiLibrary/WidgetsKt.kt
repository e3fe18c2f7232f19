/*
 * Provides a clickable container: a Material Button with the theme's outline color as background,
 * themed elevation, rounded corners and padding.
 */
package circlet.android.uiLibrary

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import circlet.android.uiLibrary.core.LocalColors
import circlet.android.uiLibrary.core.MTheme

@Composable
fun MWidget(modifier: Modifier = Modifier,
            onClick: () -> Unit,
            content: @Composable() RowScope.() -> Unit) {
    // Only the default and pressed elevations are set, so other states keep the ButtonDefaults
    // values; the content runs in RowScope because Button lays out its children in a Row.
    Button(
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(backgroundColor = LocalColors.current.outlineColor),
        elevation = ButtonDefaults.elevation(MTheme.dimensions.elevationWidgetDefault, MTheme.dimensions.elevationWidgetPressed),
        shape = RoundedCornerShape(MTheme.dimensions.radiusWidget),
        contentPadding = PaddingValues(MTheme.dimensions.padding),
        content = content
    )
}
