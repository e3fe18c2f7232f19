/*
 * AggregateMatcher combines several PatternMatcher instances into one. Matching queries (matches,
 * containsAllTokens) succeed if any member succeeds, and score takes the best member score. The
 * text properties, highlight and isTrimmed come from the last member, while normalize and
 * matchRanges come from the first. Each with... builder maps every member through the same call
 * and wraps the results in a new aggregate, so member order is kept.
 */
package runtime.matchers

class AggregateMatcher(val matchers: List<PatternMatcher>) : PatternMatcher {
    /**
     * Read once on first access; like the other two lazies, it throws if matchers is empty because
     * last() needs at least one member.
     */
    private val textLazy = lazy { matchers.last().text }
    private val cleanTextLazy = lazy { matchers.last().cleanText }
    private val emptyLazy = lazy { matchers.last().isEmpty }
    override val text: String
        get() = textLazy.value
    override val cleanText: String
        get() = cleanTextLazy.value
    override val isEmpty: Boolean
        get() = emptyLazy.value

    override fun withMaxScore(): PatternMatcher {
        return AggregateMatcher(matchers.map { it.withMaxScore() })
    }

    override fun withSeparators(vararg separators: Char): PatternMatcher {
        return AggregateMatcher(matchers.map { it.withSeparators(*separators) })
    }

    override fun stripHashPrefix(): PatternMatcher {
        return AggregateMatcher(matchers.map { it.stripHashPrefix() })
    }

    override fun withLowThreshold(): PatternMatcher {
        return AggregateMatcher(matchers.map { it.withLowThreshold() })
    }

    override fun withSuffixes(vararg suffixes: String): PatternMatcher {
        return AggregateMatcher(matchers.map { it.withSuffixes(*suffixes) })
    }

    /**
     * With no members, the pattern is returned unchanged.
     */
    override fun normalize(pattern: String) = matchers.firstOrNull()?.normalize(pattern) ?: pattern

    override fun matches(value: String): Boolean {
        return matchers.any { it.matches(value) }
    }

    override fun isNotEmpty(): Boolean = !isEmpty

    override fun highlight(text: String): String {
        return matchers.last().highlight(text)
    }

    /**
     * Only the last matcher's trimming counts.
     */
    override fun isTrimmed() = matchers.last().isTrimmed()

    override fun containsAllTokens(values: ArrayList<String>): Boolean {
        return matchers.any { it.containsAllTokens(values) }
    }

    override fun score(value: String): Int {
        // Highest score across members; zero when the list is empty.
        return matchers.maxOfOrNull { it.score(value) } ?: 0
    }

    /**
     * Only the first member's ranges are used, so highlighting ranges may differ from the member
     * that produced the best score.
     */
    override fun matchRanges(value: String): Sequence<Pair<Boolean, IntRange>> =
        matchers.firstOrNull()?.matchRanges(value) ?: emptySequence()
}
