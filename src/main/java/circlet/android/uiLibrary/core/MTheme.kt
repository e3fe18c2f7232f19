/*
 * Single access point for theme values: each getter returns the current dimensions, colors or
 * typography from its composition local.
 */
package circlet.android.uiLibrary.core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object MTheme {

    val dimensions: MDimensions
        /**
         * The getter only reads composition state and emits no UI, but it still has to be called
         * from a composable.
         */
        @Composable
        @ReadOnlyComposable
        get() = LocalDimensions.current

    val colors: MColors
        @Composable
        @ReadOnlyComposable
        get() = LocalColors.current

    val typography: MTypography
        @Composable
        @ReadOnlyComposable
        get() = LocalTypography.current
}
