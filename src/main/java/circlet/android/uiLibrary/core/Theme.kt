/*
 * Wraps composable content in the app theme. It picks a color set from the dark-mode flag and
 * publishes colors, dimensions and typography through composition locals for descendants to read.
 */
package circlet.android.uiLibrary.core

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration

/**
 * Dark mode defaults to the system setting: uiMode is masked with UI_MODE_NIGHT_MASK and compared
 * with UI_MODE_NIGHT_YES, so night-no and undefined modes get the light colors.
 */
@Composable
fun AppTheme(
    darkTheme: Boolean = LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES,
    typography: MTypography = MTheme.typography,
    dimensions: MDimensions = MTheme.dimensions,
    content: @Composable () -> Unit
) {
    val colors = if (darkTheme) {
        // The dark palette is seventeen positional colors, so their order must match the MColors
        // constructor.
        MColors(
            Color(0xFFFFAFD6), Color(0xFFEF341E), Color(0xFF4DBB5F),
            Color(0xFFFD7823), Color(0xFF141414), Color(0xFFFFFFFF), Color(0xFF63B6F9),
            Color(0x8BFFFFFF), Color(0x4DFFFFFF), Color(0xFFFFFFFF), Color(0xFF373737),
            Color(0xFF373737), Color(0xFF80A2CD), Color(0xFF2C2C2C), Color(0xFF414141),
            Color(0xFF141414), Color(0xFF2B2B2B)
        )
    } else {
        defaultColors()
    }
    // Only composables inside content see these provided values.
    CompositionLocalProvider(
        LocalColors provides colors,
        LocalDimensions provides dimensions,
        LocalTypography provides typography,
        content = content
    )
}
