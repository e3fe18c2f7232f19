package runtime.matchers

/**
 * Combines matchers: queries succeed if any member matches, while text, flags and transform come
 * from the last one.
 */
class AggregateMatcher(val matchers: List<PatternMatcher>) : PatternMatcher {
    /**
     * Evaluated once on first read; an empty matchers list makes last() throw at that point.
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

    /**
     * Each builder returns a new aggregate with every member transformed, leaving this one
     * unchanged.
     */
    override fun trimmed(): PatternMatcher {
        return AggregateMatcher(matchers.map { it.trimmed() })
    }

    override fun withSeparators(vararg separators: Char): PatternMatcher {
        return AggregateMatcher(matchers.map { it.withSeparators(*separators) })
    }

    override fun withDefaultSeparators(): PatternMatcher {
        return AggregateMatcher(matchers.map { it.withDefaultSeparators() })
    }

    override fun normalized(): PatternMatcher {
        return AggregateMatcher(matchers.map { it.normalized() })
    }

    override fun withSuffixes(vararg suffixes: String): PatternMatcher {
        return AggregateMatcher(matchers.map { it.withSuffixes(*suffixes) })
    }

    /**
     * Falls back to the unchanged pattern when there are no matchers.
     */
    override fun normalizePattern(pattern: String) = matchers.firstOrNull()?.normalizePattern(pattern) ?: pattern

    override fun matches(value: String): Boolean {
        return matchers.any { it.matches(value) }
    }

    override fun isNotEmpty(): Boolean = !isEmpty

    override fun transform(text: String): String {
        return matchers.last().transform(text)
    }

    /**
     * Only the last matcher's flag counts.
     */
    override fun hasFlag() = matchers.last().hasFlag()

    override fun anyMatches(txtList: ArrayList<String>): Boolean {
        return matchers.any { it.anyMatches(txtList) }
    }

    override fun maxCount(value: String): Int {
        // Highest count across members; zero when the list is empty.
        return matchers.maxOfOrNull { it.maxCount(value) } ?: 0
    }

    /**
     * Only the first matcher's matches are reported, or none when empty.
     */
    override fun findMatches(value: String): Sequence<Pair<Boolean, IntRange>> =
        matchers.firstOrNull()?.findMatches(value) ?: emptySequence()
}
