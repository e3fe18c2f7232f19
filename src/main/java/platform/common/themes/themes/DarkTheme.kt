/*
 * Builds the dark palette each time an instance is constructed, as a long run of
 * ThemeProperty.Color entries (plus one ThemeProperty.FontWeight) whose names all end in "-dark".
 * Most groups take one CommonDarkTheme base color and add a ladder of translucent copies through
 * withAlpha. The others use kotlinx.css whiteAlpha or BadgeColor values. The init block assigns
 * none of the properties it builds to a field, so whatever they do outside this class comes from
 * the ThemeProperty constructors. FullDarkTheme extends this class, and its own "-full-dark"
 * entries are built only after this init block finishes.
 */
package platform.common.themes.themes

import kotlinx.css.Color
import kotlinx.css.FontWeight
import kotlinx.css.whiteAlpha
import platform.common.themes.BadgeColor
import platform.common.themes.CommonDarkTheme
import platform.common.themes.ThemeProperty

/**
 * Open so FullDarkTheme can extend it. DefaultThemeBase is constructed first, then this class's
 * members in textual order. Every instance, including FullDarkTheme's singleton, reruns the init
 * block and builds the whole "-dark" set again.
 */
open class DarkTheme : DefaultThemeBase() {

    @JvmField
    val suffixes: List<String> = listOf("-dark")

    init {
        // Main and semantic colors

        ThemeProperty.Color("mask-color-dark", CommonDarkTheme.white)
        // The number in a name is the alpha times 100, so "mask-color-60-dark" is
        // white.withAlpha(0.6). Every alpha variant in this file follows that rule, so a new step
        // should too.
        ThemeProperty.Color("mask-color-60-dark", CommonDarkTheme.white.withAlpha(0.6))
        ThemeProperty.Color("mask-color-80-dark", CommonDarkTheme.white.withAlpha(0.8))
        ThemeProperty.Color("mask-color-90-dark", CommonDarkTheme.white.withAlpha(0.9))

        // nearBlack is also the argument to b() in the list-item and row-separator entries further
        // down, so changing it in CommonDarkTheme moves those colors as well.
        ThemeProperty.Color("background-color-dark", CommonDarkTheme.nearBlack)
        ThemeProperty.Color("background-color-50-dark", CommonDarkTheme.nearBlack.withAlpha(0.5))
        ThemeProperty.Color("background-color-80-dark", CommonDarkTheme.nearBlack.withAlpha(0.8))
        // charcoal is also the base of the bluish-background group further down.
        ThemeProperty.Color("island-background-color-dark", CommonDarkTheme.charcoal)

        // Sixteen entries: the base color plus 5, 7, 10, 15, 20, 25, 30, 40, 50, 55, 60, 70, 75,
        // 80, 85 and 90. FullDarkTheme repeats exactly these steps under "-full-dark" names, so a
        // step added here has no full-dark counterpart unless it is added there too.
        ThemeProperty.Color("text-color-dark", CommonDarkTheme.whiteMuted)
        ThemeProperty.Color("text-color-5-dark", CommonDarkTheme.whiteMuted.withAlpha(0.05))
        ThemeProperty.Color("text-color-7-dark", CommonDarkTheme.whiteMuted.withAlpha(0.07))
        ThemeProperty.Color("text-color-10-dark", CommonDarkTheme.whiteMuted.withAlpha(0.1))
        ThemeProperty.Color("text-color-15-dark", CommonDarkTheme.whiteMuted.withAlpha(0.15))
        ThemeProperty.Color("text-color-20-dark", CommonDarkTheme.whiteMuted.withAlpha(0.2))
        ThemeProperty.Color("text-color-25-dark", CommonDarkTheme.whiteMuted.withAlpha(0.25))
        ThemeProperty.Color("text-color-30-dark", CommonDarkTheme.whiteMuted.withAlpha(0.3))
        ThemeProperty.Color("text-color-40-dark", CommonDarkTheme.whiteMuted.withAlpha(0.4))
        ThemeProperty.Color("text-color-50-dark", CommonDarkTheme.whiteMuted.withAlpha(0.5))
        ThemeProperty.Color("text-color-55-dark", CommonDarkTheme.whiteMuted.withAlpha(0.55))
        ThemeProperty.Color("text-color-60-dark", CommonDarkTheme.whiteMuted.withAlpha(0.6))
        ThemeProperty.Color("text-color-70-dark", CommonDarkTheme.whiteMuted.withAlpha(0.7))
        ThemeProperty.Color("text-color-75-dark", CommonDarkTheme.whiteMuted.withAlpha(0.75))
        ThemeProperty.Color("text-color-80-dark", CommonDarkTheme.whiteMuted.withAlpha(0.8))
        ThemeProperty.Color("text-color-85-dark", CommonDarkTheme.whiteMuted.withAlpha(0.85))
        ThemeProperty.Color("text-color-90-dark", CommonDarkTheme.whiteMuted.withAlpha(0.9))

        // A single entry with no alpha ladder, unlike the text colors above.
        ThemeProperty.Color("article-text-color-dark", CommonDarkTheme.lightGray)

        // Steps 10, 20, 40, 50 and 60. FullDarkTheme mirrors the same five steps on its own gray
        // base.
        ThemeProperty.Color("secondary-text-color-dark", CommonDarkTheme.grayMuted)
        ThemeProperty.Color("secondary-text-color-10-dark", CommonDarkTheme.grayMuted.withAlpha(0.1))
        ThemeProperty.Color("secondary-text-color-20-dark", CommonDarkTheme.grayMuted.withAlpha(0.2))
        ThemeProperty.Color("secondary-text-color-40-dark", CommonDarkTheme.grayMuted.withAlpha(0.4))
        ThemeProperty.Color("secondary-text-color-50-dark", CommonDarkTheme.grayMuted.withAlpha(0.5))
        ThemeProperty.Color("secondary-text-color-60-dark", CommonDarkTheme.grayMuted.withAlpha(0.6))

        ThemeProperty.Color("highlighted-text-color-dark", CommonDarkTheme.darkTeal)

        // whiteOverlay at 0.07, 0.15 and 0.3 reappears in the three list-item opaque entries
        // below, where it is passed through b(nearBlack). Those entries therefore start from the
        // same values as main-color-7, main-color-15 and main-color-30.
        ThemeProperty.Color("main-color-dark", CommonDarkTheme.whiteOverlay)
        ThemeProperty.Color("main-color-5-dark", CommonDarkTheme.whiteOverlay.withAlpha(0.05))
        ThemeProperty.Color("main-color-7-dark", CommonDarkTheme.whiteOverlay.withAlpha(0.07))
        ThemeProperty.Color("main-color-10-dark", CommonDarkTheme.whiteOverlay.withAlpha(0.1))
        ThemeProperty.Color("main-color-15-dark", CommonDarkTheme.whiteOverlay.withAlpha(0.15))
        ThemeProperty.Color("main-color-20-dark", CommonDarkTheme.whiteOverlay.withAlpha(0.2))
        ThemeProperty.Color("main-color-25-dark", CommonDarkTheme.whiteOverlay.withAlpha(0.25))
        ThemeProperty.Color("main-color-30-dark", CommonDarkTheme.whiteOverlay.withAlpha(0.3))
        ThemeProperty.Color("main-color-35-dark", CommonDarkTheme.whiteOverlay.withAlpha(0.35))
        ThemeProperty.Color("main-color-40-dark", CommonDarkTheme.whiteOverlay.withAlpha(0.4))
        ThemeProperty.Color("main-color-50-dark", CommonDarkTheme.whiteOverlay.withAlpha(0.5))
        ThemeProperty.Color("main-color-55-dark", CommonDarkTheme.whiteOverlay.withAlpha(0.55))
        ThemeProperty.Color("main-color-60-dark", CommonDarkTheme.whiteOverlay.withAlpha(0.6))
        ThemeProperty.Color("main-color-80-dark", CommonDarkTheme.whiteOverlay.withAlpha(0.8))

        // FullDarkTheme replaces the base and the 20, 30, 35 and 40 steps with steelBlue. It
        // defines no link-hover name, so the two hover entries below exist only in the "-dark"
        // set.
        ThemeProperty.Color("link-color-dark", CommonDarkTheme.skyBlue)
        ThemeProperty.Color("link-color-20-dark", CommonDarkTheme.skyBlue.withAlpha(0.2))
        ThemeProperty.Color("link-color-30-dark", CommonDarkTheme.skyBlue.withAlpha(0.3))
        ThemeProperty.Color("link-color-35-dark", CommonDarkTheme.skyBlue.withAlpha(0.35))
        ThemeProperty.Color("link-color-40-dark", CommonDarkTheme.skyBlue.withAlpha(0.4))
        // paleBlue is shared by link-hover and accent, so a change to CommonDarkTheme.paleBlue
        // shifts both groups together.
        ThemeProperty.Color("link-hover-color-dark", CommonDarkTheme.paleBlue)
        ThemeProperty.Color("link-hover-color-80-dark", CommonDarkTheme.paleBlue.withAlpha(0.8))

        ThemeProperty.Color("accent-color-dark", CommonDarkTheme.paleBlue)
        ThemeProperty.Color("accent-color-40-dark", CommonDarkTheme.paleBlue.withAlpha(0.4))
        ThemeProperty.Color("accent-color-60-dark", CommonDarkTheme.paleBlue.withAlpha(0.6))
        // Takes whiteAlpha(0.1) rather than a CommonDarkTheme base, so it does not follow the accent colors
        // above it.
        ThemeProperty.Color("blue-highlight-color-dark", whiteAlpha(0.1))

        // Errors use three bases: salmonRed for the main color, brightRed for the accent and
        // darkRed for the background. Each base has its own subset of steps, for example
        // error-color-25-dark is salmonRed.withAlpha(0.25), while the accent has only 10 and 50.
        ThemeProperty.Color("error-color-dark", CommonDarkTheme.salmonRed)
        ThemeProperty.Color("error-color-5-dark", CommonDarkTheme.salmonRed.withAlpha(0.05))
        ThemeProperty.Color("error-color-10-dark", CommonDarkTheme.salmonRed.withAlpha(0.1))
        ThemeProperty.Color("error-color-15-dark", CommonDarkTheme.salmonRed.withAlpha(0.15))
        ThemeProperty.Color("error-color-20-dark", CommonDarkTheme.salmonRed.withAlpha(0.2))
        ThemeProperty.Color("error-color-25-dark", CommonDarkTheme.salmonRed.withAlpha(0.25))
        ThemeProperty.Color("error-color-50-dark", CommonDarkTheme.salmonRed.withAlpha(0.5))
        ThemeProperty.Color("error-color-80-dark", CommonDarkTheme.salmonRed.withAlpha(0.8))
        ThemeProperty.Color("error-accent-color-dark", CommonDarkTheme.brightRed)
        ThemeProperty.Color("error-accent-color-10-dark", CommonDarkTheme.brightRed.withAlpha(0.1))
        ThemeProperty.Color("error-accent-color-50-dark", CommonDarkTheme.brightRed.withAlpha(0.5))
        ThemeProperty.Color("error-background-color-dark", CommonDarkTheme.darkRed)
        ThemeProperty.Color("error-background-color-50-dark", CommonDarkTheme.darkRed.withAlpha(0.5))

        // Same three-tier layout as errors, with softGreen, green and darkGreen. The step sets
        // differ: the main color adds a 30 step, and the accent adds a 20 step that the error
        // accent lacks.
        ThemeProperty.Color("success-color-dark", CommonDarkTheme.softGreen)
        ThemeProperty.Color("success-color-5-dark", CommonDarkTheme.softGreen.withAlpha(0.05))
        ThemeProperty.Color("success-color-10-dark", CommonDarkTheme.softGreen.withAlpha(0.1))
        ThemeProperty.Color("success-color-15-dark", CommonDarkTheme.softGreen.withAlpha(0.15))
        ThemeProperty.Color("success-color-20-dark", CommonDarkTheme.softGreen.withAlpha(0.2))
        ThemeProperty.Color("success-color-25-dark", CommonDarkTheme.softGreen.withAlpha(0.25))
        ThemeProperty.Color("success-color-30-dark", CommonDarkTheme.softGreen.withAlpha(0.3))
        ThemeProperty.Color("success-color-50-dark", CommonDarkTheme.softGreen.withAlpha(0.5))
        ThemeProperty.Color("success-color-80-dark", CommonDarkTheme.softGreen.withAlpha(0.8))
        ThemeProperty.Color("success-accent-color-dark", CommonDarkTheme.green)
        ThemeProperty.Color("success-accent-color-10-dark", CommonDarkTheme.green.withAlpha(0.1))
        ThemeProperty.Color("success-accent-color-20-dark", CommonDarkTheme.green.withAlpha(0.2))
        ThemeProperty.Color("success-accent-color-50-dark", CommonDarkTheme.green.withAlpha(0.5))
        ThemeProperty.Color("success-background-color-dark", CommonDarkTheme.darkGreen)
        ThemeProperty.Color("success-background-color-50-dark", CommonDarkTheme.darkGreen.withAlpha(0.5))

        // Orange, brightOrange and darkOrange follow the same three tiers. The main ladder starts
        // at 10, with no 5 step.
        ThemeProperty.Color("warning-color-dark", CommonDarkTheme.orange)
        ThemeProperty.Color("warning-color-10-dark", CommonDarkTheme.orange.withAlpha(0.1))
        ThemeProperty.Color("warning-color-15-dark", CommonDarkTheme.orange.withAlpha(0.15))
        ThemeProperty.Color("warning-color-20-dark", CommonDarkTheme.orange.withAlpha(0.2))
        ThemeProperty.Color("warning-color-25-dark", CommonDarkTheme.orange.withAlpha(0.25))
        ThemeProperty.Color("warning-color-30-dark", CommonDarkTheme.orange.withAlpha(0.3))
        ThemeProperty.Color("warning-color-40-dark", CommonDarkTheme.orange.withAlpha(0.4))
        ThemeProperty.Color("warning-color-50-dark", CommonDarkTheme.orange.withAlpha(0.5))
        ThemeProperty.Color("warning-color-80-dark", CommonDarkTheme.orange.withAlpha(0.8))
        ThemeProperty.Color("warning-accent-color-dark", CommonDarkTheme.brightOrange)
        ThemeProperty.Color("warning-accent-color-10-dark", CommonDarkTheme.brightOrange.withAlpha(0.1))
        ThemeProperty.Color("warning-background-color-dark", CommonDarkTheme.darkOrange)
        ThemeProperty.Color("warning-background-color-50-dark", CommonDarkTheme.darkOrange.withAlpha(0.5))

        ThemeProperty.Color("starred-background-color-dark", CommonDarkTheme.translucentCream)

        // This is the only entry in the block that is not a color.
        ThemeProperty.FontWeight("input-font-weight-dark", FontWeight.b())
        // The input colors use whiteAlpha directly rather than a CommonDarkTheme base, so palette
        // changes do not reach them. The focused placeholder (0.2) is fainter than the unfocused
        // one (0.4).
        ThemeProperty.Color("input-text-color-dark", whiteAlpha(0.8))
        ThemeProperty.Color("input-borderless-background-color-dark", whiteAlpha(0.1))
        ThemeProperty.Color("input-placeholder-color-dark", whiteAlpha(0.4))
        ThemeProperty.Color("input-placeholder-focused-color-dark", whiteAlpha(0.2))

        // Hover, selected and active rise through whiteOverlay alphas of 0.07, 0.15 and 0.3. Each
        // is passed through b(nearBlack) instead of being used as a bare translucent color.
        ThemeProperty.Color(
            "list-item-hover-opaque-background-color-dark",
            CommonDarkTheme.whiteOverlay.withAlpha(0.07).b(CommonDarkTheme.nearBlack)
        )
        ThemeProperty.Color(
            "list-item-selected-opaque-background-color-dark",
            CommonDarkTheme.whiteOverlay.withAlpha(0.15).b(CommonDarkTheme.nearBlack)
        )
        ThemeProperty.Color(
            "list-item-active-opaque-background-color-dark",
            CommonDarkTheme.whiteOverlay.withAlpha(0.3).b(CommonDarkTheme.nearBlack)
        )
        // The two separator entries, and avatar-border below, hold equal whiteAlpha(0.2) values
        // under different names. Changing one name leaves the others untouched.
        ThemeProperty.Color("separator-color-dark", whiteAlpha(0.2))
        ThemeProperty.Color("separator-accent-color-dark", whiteAlpha(0.2))
        // Row separators take the same whiteAlpha(0.2) as separator-color-dark, with b(nearBlack) applied
        // on top.
        ThemeProperty.Color("row-separator-color-dark", whiteAlpha(0.2).b(CommonDarkTheme.nearBlack))
        // The accent row separator carries the same value as the plain row separator above it.
        ThemeProperty.Color("row-separator-accent-color-dark", whiteAlpha(0.2).b(CommonDarkTheme.nearBlack))
        ThemeProperty.Color("avatar-border-color-dark", whiteAlpha(0.2))
        ThemeProperty.Color("popup-border-color-dark", whiteAlpha(0.15))

        // The same charcoal as island-background, with steps 40, 50 and 60.
        ThemeProperty.Color("bluish-background-color-dark", CommonDarkTheme.charcoal)
        ThemeProperty.Color("bluish-background-color-40-dark", CommonDarkTheme.charcoal.withAlpha(0.4))
        ThemeProperty.Color("bluish-background-color-50-dark", CommonDarkTheme.charcoal.withAlpha(0.5))
        ThemeProperty.Color("bluish-background-color-60-dark", CommonDarkTheme.charcoal.withAlpha(0.6))

        // The hover thumb doubles the resting alpha, from 0.25 to 0.5.
        ThemeProperty.Color("scrollbar-thumb-color-dark", whiteAlpha(0.25))
        ThemeProperty.Color("scrollbar-thumb-hover-color-dark", whiteAlpha(0.5))

        // The accent skeleton is slightly stronger, 0.07 against 0.05.
        ThemeProperty.Color("skeleton-background-color-dark", whiteAlpha(0.05))
        ThemeProperty.Color("skeleton-background-accent-color-dark", whiteAlpha(0.07))
        // Single entries with no alpha steps, taken straight from CommonDarkTheme.
        ThemeProperty.Color("fine-shadow-color-dark", CommonDarkTheme.whiteHalf)
        ThemeProperty.Color("bold-shadow-color-dark", CommonDarkTheme.whiteHalfAlt)

        // Badge colors
        ThemeProperty.Color("red-badge-color-dark", Color(BadgeColor.RED.secondary))
        // Each badge name is the lowercase BadgeColor constant followed by "-badge-color-dark",
        // and each wraps that constant's secondary value in a kotlinx.css Color. The dark theme
        // reads secondary for all fifteen badges. A new BadgeColor constant gets no entry here
        // unless a line is added.
        ThemeProperty.Color("green-badge-color-dark", Color(BadgeColor.GREEN.secondary))
        ThemeProperty.Color("orange-badge-color-dark", Color(BadgeColor.ORANGE.secondary))
        ThemeProperty.Color("gray-badge-color-dark", Color(BadgeColor.GRAY.secondary))
        ThemeProperty.Color("main-badge-color-dark", Color(BadgeColor.MAIN.secondary))
        ThemeProperty.Color("mint-badge-color-dark", Color(BadgeColor.MINT.secondary))
        ThemeProperty.Color("grass-badge-color-dark", Color(BadgeColor.GRASS.secondary))
        ThemeProperty.Color("teal-badge-color-dark", Color(BadgeColor.TEAL.secondary))
        ThemeProperty.Color("sky-badge-color-dark", Color(BadgeColor.SKY.secondary))
        ThemeProperty.Color("darkblue-badge-color-dark", Color(BadgeColor.DARKBLUE.secondary))
        ThemeProperty.Color("violet-badge-color-dark", Color(BadgeColor.VIOLET.secondary))
        ThemeProperty.Color("plum-badge-color-dark", Color(BadgeColor.PLUM.secondary))
        ThemeProperty.Color("raspberry-badge-color-dark", Color(BadgeColor.RASPBERRY.secondary))
        ThemeProperty.Color("rose-badge-color-dark", Color(BadgeColor.ROSE.secondary))
        ThemeProperty.Color("watermelon-badge-color-dark", Color(BadgeColor.WATERMELON.secondary))
    }
}
