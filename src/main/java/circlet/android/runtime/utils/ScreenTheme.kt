/*
 * Enumerates the screen theme values DYNAMIC and DARK as plain constants.
 */
package circlet.android.runtime.utils

enum class ScreenTheme {
    DYNAMIC,
    DARK
}
