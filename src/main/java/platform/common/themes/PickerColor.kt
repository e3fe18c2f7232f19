/*
 * Picker color choices, each with base, light and dark hex strings, plus an optional highlight and
 * shadow that most entries leave null.
 */
package platform.common.themes

enum class PickerColor(val base: String, val light: String, val dark: String, val highlight: String?, val shadow: String?) {
    /**
     * Some dark values are read from BadgeColor secondaries. For example, PURPLE.dark is
     * BadgeColor.VIOLET.secondary, "#7d50af", so changing that badge entry changes this one too.
     */
    PURPLE("#882e72", "#7d50af", BadgeColor.VIOLET.secondary, null, null),
    LIGHT_PURPLE("#ae76a3", "#ed417c", "#a84eee", null, null),
    BLUE("#1965b0", "#3565d2", "#167dff", null, null),
    LIGHT_BLUE("#7bafde", "#0cb0f2", BadgeColor.SKY.secondary, null, null),
    GREEN("#4eb265", "#4dbb5f", "#54b576", null, null),
    LIGHT_GREEN("#90c987", "#06bdb5", BadgeColor.TEAL.secondary, null, null),
    /**
     * Only YELLOW and ORANGE set highlight, and only YELLOW sets shadow.
     */
    YELLOW("#f7f056", "#d0d500", "#d0d500", "#b9bd00", "#a6a900"),
    ORANGE("#f1932d", "#fda923", "#ffbf58", "#dba200", null),
    CARROT("#e8601c", "#fd7823", "#ff9466", null, null),
    RED("#dc050c", "#ef341e", "#fe6d70", null, null),
    GRAY("#777777", "#8f9499", "#818284", null, null)
}
