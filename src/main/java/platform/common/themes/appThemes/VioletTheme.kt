/*
 * Builds a DarkTheme variant with its own values for the sidebar, sidebar cards and veil,
 * navigation bar, popups and toolbar icons. Each property is named with the suffix that is added
 * to the inherited themeSuffixes, so the names and the suffix list stay matched. The ThemeProperty
 * objects are created in init and not stored, so any effect of creating them lies in their
 * constructors.
 */
package platform.common.themes.appThemes

import kotlinx.css.Color
import kotlinx.css.whiteAlpha
import platform.common.themes.CommonTheme
import platform.common.themes.SimpleString
import platform.common.themes.ThemeProperty

internal object VioletTheme : DarkTheme() {
    private const val violetSuffix = "-violet"
    /**
     * The dark theme's suffixes come first, followed by this one.
     */
    override val themeSuffixes = super.themeSuffixes + violetSuffix
    init {
        ThemeProperty.Color(
            "sidebar-background-color$violetSuffix",
             Color("#0F0631")
        )

        ThemeProperty.Color(
            "sidebar-hover-background-color$violetSuffix",
            Color("#8A8FFF").withAlpha(0.1)
        )

        ThemeProperty.Color(
            "sidebar-active-background-color$violetSuffix",
            Color("#161246")
        )

        ThemeProperty.Color(
            "sidebar-card-background-color$violetSuffix",
            Color("#322870")
        )

        ThemeProperty.Color(
            "sidebar-card-hover-background-color$violetSuffix",
            Color("#403489")
        )

        ThemeProperty.Color(
            "sidebar-card-active-background-color$violetSuffix",
            Color("#161246")
        )

        ThemeProperty.Color(
            "sidebar-card-active-border-color$violetSuffix",
            Color("#8A8FFF")
        )

        ThemeProperty.Color(
            "sidebar-card-shadow-color$violetSuffix",
            Color("#0A0618")
        )

        // This is black at 30% opacity, so unlike the opaque colors around it, it lets what lies
        // beneath show through.
        ThemeProperty.Color(
            "sidebar-veil-color$violetSuffix",
            Color.black.withAlpha(0.3)
        )

        ThemeProperty.Color(
            "navigation-bar-background-color$violetSuffix",
            Color("#1E1953")
        )

        // Navigation items step up in opacity, from 0.6 at rest to 0.8 on hover and full white
        // when highlighted.
        ThemeProperty.Color(
            "navigation-bar-item-color$violetSuffix",
            whiteAlpha(0.6)
        )

        ThemeProperty.Color(
            "navigation-bar-item-hover-color$violetSuffix",
            whiteAlpha(0.8)
        )

        ThemeProperty.Color(
            "navigation-bar-item-highlight-color$violetSuffix",
            Color.white
        )

        ThemeProperty.Color(
            "popup-background-color$violetSuffix",
            Color("#121A44")
        )

        // Both gradient stops use icBackground.b, so the background does not vary along its
        // height. The only difference between the two toolbar backgrounds is the alpha: .4 here
        // and .6 for hover.
        val icBackground = whiteAlpha(.4)
        ThemeProperty.SimpleString(
            "toolbar-icon-background$violetSuffix",
            SimpleString("linear-gradient(180deg, ${icBackground.b} 0%, ${icBackground.b} 100%)")
        )

        val icHoverBackground = whiteAlpha(.6)
        ThemeProperty.SimpleString(
            "toolbar-icon-hover-background$violetSuffix",
            SimpleString("linear-gradient(180deg, ${icHoverBackground.b} 0%, ${icHoverBackground.b} 100%)")
        )

        ThemeProperty.Color(
            "toolbar-icon-selected-color$violetSuffix",
            CommonTheme.blue
        )
    }
}
