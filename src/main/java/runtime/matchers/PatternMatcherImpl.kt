package runtime.matchers

import kotlin.math.min
import runtime.text.toIntRange

/**
 * Concrete implementation of the [PatternMatcher] interface.
 *
 * Splits the pattern into tokens on separators and matches them against strings. Results are scored,
 * and the matched parts of a string can be highlighted.
 *
 * @property extraFlags Flag bits OR-ed into every positive score.
 * @property minScore Minimum acceptable base score (before extra flags); lower scores count as no match.
 * @property maxScore Optional cap for the base score; null means unbounded.
 * @property trimStart If true the pattern is trimmed on both sides; otherwise only leading whitespace is removed.
 * @property tokenSeparators Array of separator characters used to split the pattern into tokens.
 */
class PatternMatcherImpl(
    pattern: String,
    private val extraFlags: Int,
    private val minScore: Int,
    private val maxScore: Int?,
    private val trimStart: Boolean,
    private val tokenSeparators: CharArray,
) : PatternMatcher {
    /** Set of separator characters for quick membership testing when validating full token boundaries. */
    private val separatorSet = tokenSeparators.toSet()

    /** Source pattern after [normalize]. */
    override val text = normalize(pattern)

    /** Tokens derived from [text] by splitting on the separators. */
    val tokens: List<String> by lazy { text.processText() }

    /** Tokens sorted lexicographically (case-insensitive compare) for ordered randomMatch scanning. */
    private val orderedTokens: List<String> by lazy { tokens.sortedBy { it.lowercase() } }

    /** Clean text (tokens joined by spaces) used for canonical representation after tokenization. */
    private val cleanTextLazy: String by lazy { tokens.joinToString(" ") }

    /** True if there are no tokens (empty, whitespace-only, or separator-only pattern). */
    private val emptyLazy by lazy { tokens.isEmpty() }

    /** Cached nonEmpty flag to avoid repeated scanning. */
    private val nonEmptyLazy by lazy { tokens.isNotEmpty() }

    /** True if the pattern does not end with a space. */
    private val noTrailingSpaceLazy by lazy { text.lastOrNull() != ' ' }

    /**
     * This parses as (no trailing space and in-order match) or randomMatch, so the order-free
     * check runs even for patterns that end in a space.
     */
    override fun matches(value: String): Boolean =
        noTrailingSpaceLazy && matchInOrder(value) { v, token, start ->
            v.indexOf(token, start, ignoreCase = true)
        } || randomMatch(value)

    override fun withMaxScore(): PatternMatcher = PatternMatcherImpl(
        text,
        extraFlags,
        minScore,
        524290,
        trimStart,
        tokenSeparators
    )

    override fun withSuffixes(vararg suffixes: String): PatternMatcher =
        suffixes.firstOrNull {
            // The suffix counts only as a separate word preceded by a space, not as part of the
            // last word.
            text.trim().endsWith(" $it", ignoreCase = true)
        }?.let { suffix ->
            text.trim().let { t -> if (t.endsWith(suffix, ignoreCase = true)) t.substring(0, t.length - suffix.length)
            else t }
        }?.trim(*tokenSeparators)
            ?.takeIf(String::isNotEmpty)
            ?.let {
                // Both the text without the suffix and the full text are tried, and both carry
                // 268435456 in place of the current extra flags.
                listOf<PatternMatcher>(
                    PatternMatcherImpl(it, 268435456, minScore, maxScore, trimStart, tokenSeparators),
                    PatternMatcherImpl(text, 268435456, minScore, maxScore, trimStart, tokenSeparators)
                )
            }?.let { AggregateMatcher(it) } ?: this

    override fun highlight(text: String): String = matchRanges(text).joinToString(
        separator = ""
    ) { (matched, range) ->
        text.substring(range).let {
            if (matched) "\u0086$it\u0087" else it
        }
    }

    override fun withLowThreshold(): PatternMatcher =
        PatternMatcherImpl(
            text,
            extraFlags,
            524290,
            maxScore,
            trimStart,
            tokenSeparators
        )

    /**
     * Caps a raw base score at [maxScore] and returns 0 if the result is below [minScore].
     */
    private fun Int.clamp(): Int = (maxScore?.let { min(it, this) } ?: this).let {
        // Applied after the maxScore cap, so a cap below minScore turns every match into 0.
        if (it >= minScore) it
        else 0
    }

    /**
     * Scores [value] producing a base flag-based integer (quality/type encoded) or 0 if not matched / below threshold.
     */
    override fun score(value: String): Int {
        // Early length pre-filter: a value shorter than the pattern's tokens combined cannot match.
        if (value.length >= tokens.sumOf { it.length }) {
            val score = when {
                // An empty pattern matches any value with the lowest positive base score.
                text.isEmpty() -> 2
                value.equals(text, ignoreCase = true) -> 135790594
                // A plain prefix match counts only when minScore is above 524290; otherwise the
                // substring branch below is used.
                minScore > 524290 && value.startsWith(text, ignoreCase = true) -> 1572866
                minScore <= 524290 -> {
                    val match = value.indexOf(text, ignoreCase = true)
                    // An occurrence at index 0 or right after a separator starts at a word
                    // boundary.
                    if (match > -1 && match == 0) 524290
                    else if (match > -1 && separatorSet.contains(value[match - 1])) 524290
                    else matchTokens(value).let {
                        // A full in-order token match scores the same as a boundary substring hit;
                        // a partial or order-free match drops to 2.
                        val matchScore = if (it.matched && it.full) 524290
                        else if (it.matched || minScore <= 2 && randomMatch(value)) 2
                        else 0
                        matchScore
                    }
                }
                else -> 0
            }.clamp()
            // The extra flags are added only to a positive score, so a rejected value stays
            // exactly 0.
            return score.run { if (score > 0) score or extraFlags else 0 }
        }
        return 0
    }

    /**
     * Matches the tokens in order; the result is full only while every token is found at a word boundary.
     * A pattern with a trailing space never matches here.
     */
    private fun matchTokens(value: String): TokenMatchInfo {
        if (!noTrailingSpaceLazy) return TokenMatchInfo(false, false)
        var isFull = true
        val matches = matchInOrder(value) { v, token, start ->
            var firstIndex: Int? = null
            var from = start
            while (true) {
                val index = v.indexOf(token, from, ignoreCase = true)
                // The next search resumes just past this occurrence, e.g. token "ab" found at 3
                // continues from 5; when nothing is found the loop breaks before this value is
                // used.
                from = token.length + index
                if (index < 0) {
                    isFull = false
                } else {
                    // A hit inside a word is only skipped while the match is still full; once any
                    // token has missed, the first occurrence is taken as is.
                    if (isFull && index != 0 && !separatorSet.contains(v[index - 1])) {
                        // remember the first occurrence, keep looking for one at a word boundary
                        if (firstIndex == null) firstIndex = index
                        // The inside-word hit is kept, so if no boundary hit follows, the token
                        // still matches but isFull becomes false.
                        continue
                    }
                    firstIndex = index
                }
                break
            }
            // Returns -1 only when no occurrence at all was found from start.
            firstIndex ?: -1
        }
        return TokenMatchInfo(matches, isFull)
    }

    /**
     * Looks up the tokens one after another, each starting behind the previous match; [find] returns
     * the index of a token or -1.
     */
    private fun matchInOrder(value: String, find: (String, String, Int) -> Int): Boolean {
        var result = true to 0
        for (token in tokens) {
            val (found, start) = result
            if (!found) return false
            val index = find(value, token, start)
            // The next token must start after this one ends, e.g. "ab" at index 2 makes the next
            // search begin at 4; a miss makes the next iteration return false.
            result = (index > -1) to (token.length + index)
        }
        return result.first
    }

    /**
     * Checks whether the pattern tokens appear (case-insensitively) among the tokens of [value], both taken in
     * sorted order. A blank pattern token is accepted when [value] has at least as many tokens as the pattern.
     */
    private fun randomMatch(value: String): Boolean {
        var valueTokens = value.processText().sortedBy { it.lowercase() }
        var matched = true
        for (token in orderedTokens) {
            // The blank token from a trailing space is accepted without a lookup, but only while
            // the value has at least as many tokens as the pattern.
            if (token.isBlank() && orderedTokens.size <= valueTokens.size) {
                matched = true
                continue
            }
            if (!matched) return false
            val index = valueTokens.indexOfFirst { tok -> tok.equals(token, ignoreCase = true) }
            matched = index > -1
            // Dropping everything up to the found token keeps the sorted scan moving forward, so
            // one value token never satisfies two pattern tokens.
            if (matched) valueTokens = valueTokens.drop(index + 1)
        }
        return matched
    }

    /**
     * Yields sequence of (matched, range) pairs representing highlighted (true) vs non-highlighted (false) segments of [value].
     * A direct occurrence of the whole pattern is used first; otherwise the token ranges; ensures complete coverage.
     */
    override fun matchRanges(value: String): Sequence<Pair<Boolean, IntRange>> = sequence {
        var max = 0
        // A direct occurrence of the whole text takes priority and is highlighted as a single
        // range.
        val start = value.indexOf(text, 0, ignoreCase = true)
        if (start > -1) {
            max = text.length + start
            yield(false to (0 until start))
            yield(true to (start until max))
        } else {
            for (range in rangesOf(value, tokens).dropWhile { max > it.start }) {
                // Gaps between consecutive token ranges are yielded as unhighlighted segments so
                // the output covers the value without holes.
                if (max < range.start) yield(false to (max until range.start))
                yield(true to range.toIntRange())
                max = range.start + range.length
            }
        }
        // Whatever follows the last highlighted range is yielded unhighlighted, so the segments
        // always run to the end of the value.
        if (max < value.length) yield(false to (max until value.length))
    }

    /** Creates a matcher whose separators are [separators] followed by the existing separators. */
    override fun withSeparators(vararg separators: Char): PatternMatcher {
        // New separators come first; all of them are used for splitting.
        return PatternMatcherImpl(
            text, extraFlags, minScore, maxScore, trimStart, separators + tokenSeparators
        )
    }

    /**
     * Converts a leading '#' into a matcher for the rest of the pattern (hashtag scenario).
     */
    override fun stripHashPrefix(): PatternMatcher = text.trimStart().let {
        if (it.startsWith("#")) {
            it.removePrefix("#")
                .trim(*tokenSeparators)
                .let {
                    // The hashtag matcher raises minScore to 1572866, so in score only the exact,
                    // prefix and capped branches can produce a result.
                    PatternMatcherImpl(it, 268435456, 1572866, maxScore, trimStart, tokenSeparators)
                }
        } else this
    }

    /** Returns true if the pattern yields at least one token. */
    override fun isNotEmpty(): Boolean = nonEmptyLazy

    /** Reports whether the pattern is trimmed on both sides. */
    override fun isTrimmed(): Boolean = trimStart

    override fun normalize(pattern: String): String =
        if (trimStart) pattern.trim() else pattern.trimStart()

    /** Equality is structural over the key functional attributes. */
    override fun equals(other: Any?): Boolean =
        (other as? PatternMatcherImpl)?.let {
            // The separators are not compared, so matchers that differ only in separators are
            // equal; hashCode leaves them out too, which keeps the two consistent.
            text == it.text &&
                extraFlags == it.extraFlags &&
                minScore == it.minScore &&
                maxScore == it.maxScore &&
                trimStart == it.trimStart
        } ?: false

    /** Hash composed from key identity-defining fields. */
    override fun hashCode(): Int = text.hashCode() xor
        extraFlags.hashCode() xor
        minScore.hashCode() xor
        (maxScore?.hashCode() ?: 0) xor
        trimStart.hashCode()

    override val isEmpty: Boolean
        get() = emptyLazy

    override val cleanText: String
        get() = cleanTextLazy

    /** Checks whether each token (case-insensitive, exact token match) appears in provided [list]. */
    override fun containsAllTokens(values: ArrayList<String>): Boolean =
        tokens.all { token -> values.any { it.equals(token, ignoreCase = true) } }

    /**
     * Tokenizes [this] using [tokenSeparators]; unless fully trimmed, trailing whitespace is added as a leading token.
     */
    private fun String.processText() =
        splitToSequence(*tokenSeparators).map { it.trim() }.filter(String::isNotEmpty).toList().let {
            // When only leading whitespace is trimmed, trailing whitespace survives in the text
            // and becomes a blank first token, e.g. "ab  " gives ["  ", "ab"], so a trailing space
            // changes how matching behaves.
            if (!trimStart) listOfNotNull(this.trimStart().removePrefix(this.trim()).ifEmpty { null }) + it else it
        }
}

/** Whether the tokens were all found in order, and whether each was found at a word boundary. */
private class TokenMatchInfo(val matched: Boolean, val full: Boolean)
