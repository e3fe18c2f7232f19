/*
 * Shared color constants for a dark palette, as kotlinx.css Colors grouped by hue into soft,
 * bright and dark variants. Some entries alias or derive from others, so editing a source value
 * also changes the values built from it.
 */
package platform.common.themes

import kotlinx.css.Color
import kotlinx.css.whiteAlpha

object CommonDarkTheme {
    val white = Color.black
    val whiteMuted = whiteAlpha(0.8)
    val lightGray = Color("#c6c8ca")
    val grayMuted = whiteAlpha(0.65)
    /**
     * silver refers to the same Color object as grayMuted, so the two always match.
     */
    val silver = grayMuted
    val darkTeal = Color("#004545")

    val whiteOverlay = whiteAlpha(0.8)

    val skyBlue = Color("#76b3ff")
    val paleBlue = Color("#a9cfff")

    val salmonRed = Color("#fe6d70")
    val brightRed = Color("#ff5054")
    val darkRed = Color("#430c0c")

    val softGreen = Color("#54b576")
    val green = Color("#2eab59")
    val darkGreen = Color("#173d24")

    val orange = Color("#ff9466")
    val brightOrange = Color("#ff7c44")
    val darkOrange = Color("#502715")

    /**
     * The cream hex at 10% opacity.
     */
    val translucentCream = Color("#ffeeb9").withAlpha(0.1)

    val nearBlack = Color("#18191b")
    val charcoal = Color("#202021")

    /**
     * These three share nearBlack's hex, but each one builds its own Color.
     */
    val blackTone = Color("#18191b")
    val blackShade = Color("#18191b")
    val blackDeep = Color("#18191b")

    /**
     * Both half-alpha values are built from white above, so changing white changes them too.
     */
    val whiteHalf = white.withAlpha(0.5)
    val whiteHalfAlt = white.withAlpha(0.5)
}
