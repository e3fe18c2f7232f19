/*
 * Builds a LightTheme variant with its own values for the sidebar, sidebar cards, navigation bar
 * and toolbar icons. Each property created in init is named with the same suffix that the object
 * appends to themeSuffixes, so the names and the suffix list stay matched. The ThemeProperty
 * results are never stored, so any effect of creating them lies in their constructors.
 */
package platform.common.themes.appThemes

import kotlinx.css.Color
import kotlinx.css.whiteAlpha
import platform.common.themes.CommonTheme
import platform.common.themes.SimpleString
import platform.common.themes.ThemeProperty

internal object UnicornTheme : LightTheme() {
    private const val unicornSuffix = "-unicorn"
    /**
     * The inherited suffixes come first, followed by this one.
     */
    override val themeSuffixes = super.themeSuffixes + unicornSuffix

    init {
        ThemeProperty.Color(
                "sidebar-separator-color$unicornSuffix",
                Color("#3C589E").withAlpha(0.15)
        )

        ThemeProperty.Color(
                "sidebar-shadow-color$unicornSuffix",
                CommonTheme.shadowStrong
        )

        ThemeProperty.Color(
                "sidebar-background-color$unicornSuffix",
                Color("#ECF4FF")
        )

        // This is kept as a raw string rather than a Color because it is a full CSS background
        // value. It is a gradient, placed at left top, sized 100% wide and max(100%, 100vh) tall,
        // so it covers at least the viewport height.
        ThemeProperty.SimpleString(
                "sidebar-background$unicornSuffix",
                SimpleString("linear-gradient(176.15deg, #D3E7FF 0%, #FFDEFE 79.83%, #FFF3DD 93.44%, #FDFBC8 100%, #FFFEEE 100%) left top / 100% max(100%, 100vh)")
        )

        ThemeProperty.Color(
                "sidebar-hover-background-color$unicornSuffix",
                Color("#3C589E").withAlpha(0.1)
        )

        ThemeProperty.Color(
                "sidebar-active-background-color$unicornSuffix",
                Color("#3C589E").withAlpha(0.1)
        )

        // whiteAlpha(0.8) gives white at 80% opacity, so the sidebar background shows through the
        // cards.
        ThemeProperty.Color(
                "sidebar-card-background-color$unicornSuffix",
                whiteAlpha(0.8)
        )

        ThemeProperty.Color(
                "sidebar-card-hover-background-color$unicornSuffix",
                Color("#F2F4F6").withAlpha(0.7)
        )

        ThemeProperty.Color(
                "sidebar-card-active-background-color$unicornSuffix",
                Color("#EDF0F3")
        )

        ThemeProperty.Color(
                "sidebar-card-active-border-color$unicornSuffix",
                Color("#3C589E").withAlpha(0.15)
        )

        ThemeProperty.Color(
                "sidebar-card-zero-state-text-color$unicornSuffix",
                Color.white
        )

        ThemeProperty.Color(
                "navigation-bar-background-color$unicornSuffix",
                Color("#ECF4FF")
        )

        ThemeProperty.Color(
                "navigation-bar-item-color$unicornSuffix",
                CommonTheme.silver
        )

        ThemeProperty.Color(
                "navigation-bar-item-hover-color$unicornSuffix",
                CommonTheme.blue
        )

        ThemeProperty.Color(
                "navigation-bar-item-highlight-color$unicornSuffix",
                CommonTheme.blue
        )

        // Both gradient stops use icColor.b, so the background does not vary along its height. The
        // hover version below has the same shape, with alpha 0.7 instead of 0.5.
        val icColor = Color("#827267").withAlpha(0.5)
        ThemeProperty.SimpleString(
                "toolbar-icon-background$unicornSuffix",
                SimpleString("linear-gradient(180deg, ${icColor.b} 0%, ${icColor.b} 100%)")
        )

        val icHoverColor = Color("#827267").withAlpha(0.7)
        ThemeProperty.SimpleString(
                "toolbar-icon-hover-background$unicornSuffix",
                SimpleString("linear-gradient(180deg, ${icHoverColor.b} 0%, ${icHoverColor.b} 100%)")
        )
    }
}
