/*
 * Defines the Inter font family in four weight and style variants, and the composition local that
 * carries typography.
 */
package circlet.android.uiLibrary.core

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import com.jetbrains.space.R

/**
 * Compose picks a variant by the requested weight and style; the regular font sets none, so it
 * uses Font's defaults.
 */
val fontFamily = FontFamily(
    listOf(
        Font(R.font.inter_regular),
        Font(R.font.inter_medium, FontWeight.Medium),
        Font(R.font.inter_semibold, FontWeight.SemiBold),
        Font(R.font.inter_semibold_italic, FontWeight.SemiBold, style = FontStyle.Italic)
    )
)

/**
 * When no provider is present, readers get a new default MTypography().
 */
val LocalTypography = staticCompositionLocalOf { MTypography() }
