package runtime.matchers

import kotlin.ranges.IntRange
import kotlin.sequences.Sequence

/**
 * Builder methods return a new matcher, so calls can be chained.
 */
interface PatternMatcher {
    fun anyMatches(txt: ArrayList<String>): Boolean
    fun maxCount(value: String): Int
    fun findMatches(value: String): Sequence<Pair<Boolean, IntRange>>
    fun normalizePattern(pattern: String): String
    fun matches(value: String): Boolean
    val isEmpty: Boolean
    /**
     * Members are expected to report the negation of isEmpty.
     */
    fun isNotEmpty(): Boolean
    fun transform(text: String): String
    fun trimmed(): PatternMatcher
    fun normalized(): PatternMatcher
    fun withSeparators(vararg separators:Char):PatternMatcher
    fun withDefaultSeparators(): PatternMatcher
    fun withSuffixes(vararg suffixes: String): PatternMatcher
    fun hasFlag(): Boolean
    val text:String
    val cleanText: String
}
