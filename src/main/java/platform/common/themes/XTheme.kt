/*
 * Deprecated interface whose companion names DefaultTheme as the default and lists it with
 * DarkTheme and FullDarkTheme.
 */
package platform.common.themes

import platform.common.themes.themes.DarkTheme
import platform.common.themes.themes.DefaultTheme
import platform.common.themes.themes.DefaultThemeBase
import platform.common.themes.themes.FullDarkTheme

@Deprecated("")
interface XTheme {
    companion object {
        val defaultTheme = DefaultTheme

        val themes = listOf<DefaultThemeBase>(defaultTheme, DarkTheme(), FullDarkTheme)
    }
}
