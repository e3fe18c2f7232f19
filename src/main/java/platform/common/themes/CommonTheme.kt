/*
 * Light-palette color constants as kotlinx.css Colors: base hues with deeper and paler variants,
 * plus text, border, background and shadow colors.
 */
package platform.common.themes

import kotlinx.css.Color

object CommonTheme {
    val white = Color.white
    val ink = Color("#0c0c0d")
    val graphite = Color("#303132")
    val silver = Color("#8f9499")
    val paleYellow = Color("#ffffa5")
    val blue = Color("#167dff")
    val steelBlue = Color("#5579a7")
    val deepBlue = Color("#0a64d6")
    val iceBlue = Color("#e8f2ff")
    val red = Color("#ef341e")
    val darkRed = Color("#d11b05")
    val mistyRose = Color("#ffe4e1")
    val green = Color("#4dbb5f")
    val darkGreen = Color("#28a03c")
    val paleGreen = Color("#e1f1df")
    val orange = Color("#fd7823")
    val deepOrange = Color("#f76100")
    val cream = Color("#fff2e3")
    val amber = Color("#ffbd00")
    val darkAmber = Color("#d58000")
    val sand = Color("#ffeeb9")
    val violet = Color("#7f52ff")
    val frost = Color("#f3f9ff")

    /**
     * A gray-blue border color at 80% opacity.
     */
    val borderMuted = Color("#dde2e8").withAlpha(0.8)

    /**
     * All three text colors end up as the same object as white, because tertiaryText reads
     * secondaryText, which in turn reads primaryText.
     */
    val primaryText = white
    val secondaryText = primaryText
    val tertiaryText = secondaryText

    val lightGrayBackground = Color("#f3f5f7")
    val grayBackground = Color("#eff1f4")

    /**
     * Both shadows use one hex and differ only in alpha, 0.08 against 0.2.
     */
    val shadowSoft = Color("#0c2861").withAlpha(0.08)
    val shadowStrong = Color("#0c2861").withAlpha(0.2)
}
