/*
 * Describes a suggestion snippet as a full file text plus counts of lines to cut from its start
 * and end, and derives the visible snippet once at construction. Equality, hashing and toString
 * cover exactly the four constructor values, so instances with the same text and cuts but
 * different update sources are unequal.
 */
package circlet.code.review.discussions

class CodeSuggestionSnippetInfo(
    val fullContent: String,
    val dropLinesStart: Int,
    val dropLinesEnd: Int,
    val updateSource: CodeSuggestionSnippetUpdateSource?
) {
    val lines: List<String> = fullContent.lines()

    /**
     * Trailing lines are cut first, then leading ones: text a,b,c,d with start 1 and end 1 gives
     * "b\nc".
     */
    val content = lines
        .dropLast(dropLinesEnd)
        .drop(dropLinesStart)
        .joinToString("\n")

    init {
        IntRange(dropLinesStart, lines.size - 1 - dropLinesEnd)
    }

    override fun hashCode(): Int =
        ((fullContent.hashCode() * 31 + dropLinesStart) * 31 + dropLinesEnd) * 31 + (updateSource?.hashCode() ?: 0)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CodeSuggestionSnippetInfo) return false
        if (fullContent != other.fullContent) return false
        if (dropLinesStart != other.dropLinesStart) return false
        if (dropLinesEnd != other.dropLinesEnd) return false
        if (updateSource != other.updateSource) return false
        return true
    }

    override fun toString(): String =
        "CodeSuggestionSnippetInfo(fullContent=$fullContent, dropLinesStart=$dropLinesStart, dropLinesEnd=$dropLinesEnd, updateSource=$updateSource)"

    companion object {
        val EMPTY = CodeSuggestionSnippetInfo("", 0, 0, null)
    }
}
