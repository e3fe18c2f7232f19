/*
 * A singleton DefaultThemeBase with no members or init code of its own.
 */
package platform.common.themes.themes

object DefaultTheme : DefaultThemeBase()
