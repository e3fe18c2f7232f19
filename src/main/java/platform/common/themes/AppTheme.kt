/*
 * Deprecated interface whose companion creates one shared default app theme and a list of six
 * themes that starts with that default.
 */
package platform.common.themes

import platform.common.themes.appThemes.DarkTheme
import platform.common.themes.appThemes.DefaultTheme
import platform.common.themes.appThemes.FullDarkTheme
import platform.common.themes.appThemes.LightTheme
import platform.common.themes.appThemes.UnicornTheme
import platform.common.themes.appThemes.VioletTheme

@Deprecated("")
interface AppTheme {
    companion object {
        val defaultTheme = DefaultTheme()

        /**
         * The first entry is the very same object as defaultTheme; the last two are referenced
         * directly and not constructed.
         */
        val themes = listOf(defaultTheme, LightTheme(), DarkTheme(), FullDarkTheme(), UnicornTheme, VioletTheme)
    }
}
