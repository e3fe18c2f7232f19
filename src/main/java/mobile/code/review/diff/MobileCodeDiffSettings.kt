/*
 * Holds the display options for a mobile code review diff, with a DEFAULT instance to start from.
 * Every field is a val, so a changed setting is made with the data class copy function.
 */
package mobile.code.review.diff

/**
 * @param automaticallyReadFiles  whether to automatically mark files as "Read".
 * @param automaticallyCollapseReadFiles  whether to automatically collapse "Read" files.
 */
data class MobileCodeDiffSettings(
    val fontSize: Int,
    val linesSpacing: Int,
    val showUnresolvedDiscussions: Boolean,
    val reviewDisplayStyle: MobileCodeDiffStyle,
    val automaticallyReadFiles: Boolean,
    val automaticallyCollapseReadFiles: Boolean,
    val ignoreSpaces: Boolean,
    val showSeparator: Boolean,
    val showLineNumbers: Boolean,
    val showOldLineNumbers: Boolean,
    val showLineSymbols: Boolean,
    val wrapLines: Boolean,
    val wrapLinesSpaces: Int,
    val trimIndent: Boolean,
) {
    companion object {
        /**
         * Starts with inline style, font size 13, line spacing 2, read files automatically marked
         * and collapsed, separator, line numbers, old line numbers and symbols shown, and wrapping
         * off.
         */
        val DEFAULT = MobileCodeDiffSettings(
            fontSize = 13,
            linesSpacing = 2,
            showUnresolvedDiscussions = true,
            reviewDisplayStyle = MobileCodeDiffStyle.Inline,
            automaticallyReadFiles = true,
            automaticallyCollapseReadFiles = true,
            ignoreSpaces = false,
            showSeparator = true,
            showLineNumbers = true,
            showOldLineNumbers = true,
            showLineSymbols = true,
            wrapLines = false,
            wrapLinesSpaces = 4,
            trimIndent = false
        )
    }
}
