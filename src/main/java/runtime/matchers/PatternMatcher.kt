package runtime.matchers

import kotlin.ranges.IntRange
import kotlin.sequences.Sequence

/**
 * Builder methods return a new matcher, so calls can be chained.
 */
interface PatternMatcher {
    /** True when all the pattern's tokens are among [values], ignoring case. */
    fun containsAllTokens(values: ArrayList<String>): Boolean
    /** The match quality of [value]: 0 for no match, higher for a better one. */
    fun score(value: String): Int
    /** The match quality of [value], as [score]. */
    fun match(value: String): Int = score(value)
    /**
     * [value] split into ranges that match the pattern (true) and ranges between them (false),
     * covering the whole value.
     */
    fun matchRanges(value: String): Sequence<Pair<Boolean, IntRange>>
    fun findMatches(value: String): Sequence<Pair<Boolean, IntRange>> = matchRanges(value)
    fun normalize(pattern: String): String
    fun matches(value: String): Boolean
    val isEmpty: Boolean
    /**
     * Members are expected to report the negation of isEmpty.
     */
    fun isNotEmpty(): Boolean
    /** [text] with the matched ranges marked for highlighting. */
    fun highlight(text: String): String
    fun withMaxScore(): PatternMatcher
    fun withLowThreshold(): PatternMatcher
    fun stripHashPrefix(): PatternMatcher
    fun withSeparators(vararg separators:Char):PatternMatcher
    fun withSuffixes(vararg suffixes: String): PatternMatcher
    /**
     * The words that name the kind of item searched for ("team", "profile"), matched as
     * [withSuffixes]: "web team" also matches as "web".
     */
    fun withSynonyms(vararg synonyms: String): PatternMatcher = withSuffixes(*synonyms)
    fun withKeywords(vararg keywords: String?): PatternMatcher = withSuffixes(*keywords.filterNotNull().toTypedArray())
    fun withDelimiters(vararg delimiters: String): PatternMatcher = withSuffixes(*delimiters)
    fun isTrimmed(): Boolean
    val text:String
    val cleanText: String
}
