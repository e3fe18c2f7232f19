/*
 * Fixed set of badge colors, each holding a primary and a secondary CSS color string.
 */
package platform.common.themes

enum class BadgeColor(val primary: String, val secondary: String) {
    RED("#ef341e", "#fe6d70"),
    GREEN("#4dbb5f", "#54b576"),
    ORANGE("#fd7823", "#ff9466"),
    GRAY("#8f9499", "#818284"),
    /**
     * From MAIN onward, primary and secondary are the same string; only the four entries above
     * differ.
     */
    MAIN("#167dff", "#167dff"),
    /**
     * Holds the CSS keyword rather than a hex code, so code that reads these strings must not
     * assume a leading "#".
     */
    TRANSPARENT("transparent", "transparent"),
    MINT("#21d789", "#21d789"),
    GRASS("#92c248", "#92c248"),
    TEAL("#06bdb5", "#06bdb5"),
    SKY("#0cb0f2", "#0cb0f2"),
    DARKBLUE("#3565d2", "#3565d2"),
    VIOLET("#7d50af", "#7d50af"),
    PLUM("#aa62a6", "#aa62a6"),
    RASPBERRY("#ed417c", "#ed417c"),
    ROSE("#ff6c8c", "#ff6c8c"),
    WATERMELON("#ff8c7c", "#ff8c7c");
}
