/*
 * Layers a "-full-dark" set of ThemeProperty entries over everything DarkTheme builds. As a Kotlin
 * object it is created once, on first access, and DarkTheme's init block completes before anything
 * here runs. Within this object, the first init block, then the secondaryTextColorProperty
 * initializer, then the second init block run in that order. It redefines the text,
 * secondary-text, link and accent ladders on CommonFullDarkTheme bases, adds three content
 * backgrounds and sets a popup border.
 */
package platform.common.themes.themes

import kotlinx.css.whiteAlpha
import platform.common.themes.CommonDarkTheme
import platform.common.themes.CommonFullDarkTheme
import platform.common.themes.ThemeProperty

object FullDarkTheme : DarkTheme() {

    init {
        suffixes + listOf("-full-dark")
        // Main and semantic colors
        ThemeProperty.Color("content-background-color-full-dark", CommonDarkTheme.blackTone)
        ThemeProperty.Color("content-gray-background-color-full-dark", CommonDarkTheme.blackShade)
        ThemeProperty.Color("content-dark-gray-background-color-full-dark", CommonDarkTheme.blackDeep)

        // The base is named once, so every step below follows it. The step list matches
        // DarkTheme's text ladder entry for entry.
        val textColor = CommonFullDarkTheme.offWhite
        ThemeProperty.Color("text-color-full-dark", textColor)
        ThemeProperty.Color("text-color-5-full-dark", textColor.withAlpha(0.05))
        ThemeProperty.Color("text-color-7-full-dark", textColor.withAlpha(0.07))
        ThemeProperty.Color("text-color-10-full-dark", textColor.withAlpha(0.1))
        ThemeProperty.Color("text-color-15-full-dark", textColor.withAlpha(0.15))
        ThemeProperty.Color("text-color-20-full-dark", textColor.withAlpha(0.2))
        ThemeProperty.Color("text-color-25-full-dark", textColor.withAlpha(0.25))
        ThemeProperty.Color("text-color-30-full-dark", textColor.withAlpha(0.3))
        ThemeProperty.Color("text-color-40-full-dark", textColor.withAlpha(0.4))
        ThemeProperty.Color("text-color-50-full-dark", textColor.withAlpha(0.5))
        ThemeProperty.Color("text-color-55-full-dark", textColor.withAlpha(0.55))
        ThemeProperty.Color("text-color-60-full-dark", textColor.withAlpha(0.6))
        ThemeProperty.Color("text-color-70-full-dark", textColor.withAlpha(0.7))
        ThemeProperty.Color("text-color-75-full-dark", textColor.withAlpha(0.75))
        ThemeProperty.Color("text-color-80-full-dark", textColor.withAlpha(0.8))
        ThemeProperty.Color("text-color-85-full-dark", textColor.withAlpha(0.85))
        ThemeProperty.Color("text-color-90-full-dark", textColor.withAlpha(0.9))
    }

    @JvmField
    val secondaryTextColorProperty: ThemeProperty.Color =
        ThemeProperty.Color("secondary-text-color-full-dark", CommonFullDarkTheme.gray)

    init {
        val secondaryTextColor = CommonFullDarkTheme.gray
        ThemeProperty.Color("secondary-text-color-10-full-dark", secondaryTextColor.withAlpha(0.1))
        ThemeProperty.Color("secondary-text-color-20-full-dark", secondaryTextColor.withAlpha(0.2))
        ThemeProperty.Color("secondary-text-color-40-full-dark", secondaryTextColor.withAlpha(0.4))
        ThemeProperty.Color("secondary-text-color-50-full-dark", secondaryTextColor.withAlpha(0.5))
        ThemeProperty.Color("secondary-text-color-60-full-dark", secondaryTextColor.withAlpha(0.6))

        // Only the base and the 20, 30, 35 and 40 steps are redefined. There are no full-dark
        // link-hover names.
        val linkColor = CommonFullDarkTheme.steelBlue
        ThemeProperty.Color("link-color-full-dark", linkColor)
        ThemeProperty.Color("link-color-20-full-dark", linkColor.withAlpha(0.2))
        ThemeProperty.Color("link-color-30-full-dark", linkColor.withAlpha(0.3))
        ThemeProperty.Color("link-color-35-full-dark", linkColor.withAlpha(0.35))
        ThemeProperty.Color("link-color-40-full-dark", linkColor.withAlpha(0.4))

        // The 40 and 60 steps match DarkTheme's accent ladder, on a brightBlue base.
        val accentColor = CommonFullDarkTheme.brightBlue
        ThemeProperty.Color("accent-color-full-dark", accentColor)
        ThemeProperty.Color("accent-color-40-full-dark", accentColor.withAlpha(0.4))
        ThemeProperty.Color("accent-color-60-full-dark", accentColor.withAlpha(0.6))

        // Overrides only the border step. DarkTheme uses whiteAlpha(0.15) for popup-border-color-dark.
        ThemeProperty.Color("popup-border-color-full-dark", whiteAlpha(0.1))
    }
}
