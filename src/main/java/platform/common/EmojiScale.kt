/*
 * Lists two emoji scales, regular and high density, with no further data.
 */
package platform.common

enum class EmojiScale {
    Regular,
    HighDensity,
}
