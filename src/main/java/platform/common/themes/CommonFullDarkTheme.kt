/*
 * Four extra color constants for a full dark palette.
 */
package platform.common.themes

import kotlinx.css.Color

object CommonFullDarkTheme {
    val offWhite = Color("#f2f2f2")
    val gray = Color("#818284")
    val steelBlue = Color("#80a2cd")
    val brightBlue = Color("#3e95ff")
}
