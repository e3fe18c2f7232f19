/*
 * Matches a text pattern against candidate strings by splitting both into tokens on separator
 * characters, checking whether the tokens occur in order and scoring each candidate as a prefix,
 * in-order or any-order match. The tokens, their sorted copy and the derived text are computed
 * lazily from the normalized pattern, then reused by matches, score, matchRanges and highlight.
 * Every score passes through clampScore so the min and max bounds apply, and a positive result has
 * flags ORed in. The with* methods return new matchers with changed bounds, flags or separators
 * and leave this one unchanged.
 */
package runtime.matchers

import runtime.text.toIntRange

class ClientMatcher(pattern: String, private val flags: Int = 0, private val minScore: Int = 0, private val maxScore: Int? = null, private val trimmed: Boolean = true, val tokenSeparators: CharArray = separators) : PatternMatcher {

    override val text = normalize(pattern)
    val separatorSet = tokenSeparators.toSet()
    /**
     * Computed once on first use; getTokens returns this same list, so the token-derived lazy
     * properties below all come from it.
     */
    private val tokenList by lazy { tokenize(text) }
    val orderedTokens by lazy { getTokens().sortedBy { it.lowercase() } }
    override val cleanText by lazy { getTokens().joinToString(" ") }
    override val isEmpty by lazy { getTokens().isEmpty() }
    private val isNotEmptyLazy by lazy { getTokens().isNotEmpty() }
    override fun isNotEmpty() = isNotEmptyLazy
    /**
     * Can only be false when trimmed is false, since only then can text keep a trailing space;
     * matches then relies on randomMatch alone.
     */
    private val noTrailingSpace by lazy { text.lastOrNull() != ' ' }

    override fun isTrimmed() = trimmed

    /**
     * Each token is searched case-insensitively from the end of the previous hit, so the tokens
     * must appear in pattern order; otherwise the order-free randomMatch decides.
     */
    override fun matches(value: String) = (noTrailingSpace && matchTokens(value) { v, token, from -> v.indexOf(token, from, true) }) || randomMatch(value)

    override fun score(value: String): Int {
        return when {
            // A value shorter than the pattern's tokens combined can never contain them, so it
            // scores 0 before any matching.
            value.length < getTokens().sumOf { it.length } -> 0
            text.isEmpty() -> clampScore(2)
            // An exact-case prefix takes the smaller constant, or the larger one when value equals
            // text, and then has 4 ORed in; the case-insensitive prefix below skips the 4.
            value.startsWith(text, false) -> clampScore(clampScore(if (value.length != text.length) 1572866 else 135790594) or 4)
            value.startsWith(text, true) -> clampScore(if (value.length != text.length) 1572866 else 135790594)
            // With minScore this high, any value that is not a prefix match scores 0 without the
            // token search.
            minScore > 524290 -> 0
            else -> {
                // exact stays true while every token is found case-sensitively on a boundary;
                // ordered becomes false once a token is accepted only mid-word.
                var exact = true
                var ordered = true
                val (fuzzy, ignoreCase) = when {
                    !noTrailingSpace -> false to true
                    else -> {
                        // a token is first searched case-sensitively; a miss or a hit off a token boundary retries ignoring case
                        matchTokens(value) { v, token, from ->
                            var pos: Int? = null
                            while (pos == null) {
                                pos = v.indexOf(token, from, !exact)
                                // A hit must be retried or judged when it is missing, when it sits
                                // mid-word (not at 0 or after a separator), or once order is
                                // already lost.
                                val checkBoundary = !ordered || pos < 0 || pos > 0 && v[pos - 1] !in separatorSet
                                if (checkBoundary) {
                                    when {
                                        exact -> {
                                            exact = false
                                            pos = null
                                        }
                                        // On the case-insensitive retry, a mid-word hit is still
                                        // accepted but marks the match unordered.
                                        pos > 0 -> { ordered = false }
                                        else -> pos = -1
                                    }
                                }
                            }
                            pos!!
                        } to !exact
                    }
                }

                // Example: all tokens found case-sensitively on boundaries gives 4 or 524290, with
                // clampScore(4) ORed in. An unordered hit scores 2. A failed search scores 2 only
                // when minScore is at most 2 and randomMatch succeeds.
                clampScore(if (fuzzy && ordered) (if (ignoreCase) 0 else 4) or 524290 else if (!fuzzy && (minScore > 2 || !randomMatch(value))) 0 else 2) or (if (!ignoreCase) clampScore(4) else 0)
            }
        }.let { if (it > 0) it or flags else 0 }
    }

    // caps the score at maxScore and drops it when below minScore
    private fun clampScore(score: Int) = (maxScore?.coerceAtMost(score) ?: score).takeIf { it >= minScore } ?: 0

    fun getTokens(): List<String> = tokenList

    /**
     * Walks the sorted pattern tokens over the sorted value tokens, ignoring case and dropping
     * value tokens up to each hit, so word order does not matter: pattern "b a" matches "a x b".
     */
    private fun randomMatch(value: String): Boolean {
        var remaining = tokenize(value).sortedBy { it.lowercase() }
        var matched = true
        for (token in orderedTokens) {
            // a blank token counts as matched while the value still has at least as many tokens
            if (token.isBlank() && orderedTokens.size <= remaining.size) {
                matched = true
                continue
            }
            // A miss is reported only on the next iteration, so a miss on the last token comes
            // back through the final matched.
            if (!matched) return false
            val idx = remaining.indexOfFirst { it.equals(token, true) }
            matched = idx > -1
            if (matched) remaining = remaining.drop(idx + 1)
        }
        return matched
    }

    override fun containsAllTokens(values: ArrayList<String>) = getTokens().all { token -> values.any { it.equals(token, true) } }

    private fun matchTokens(value: String, matchFunc: (String, String, Int) -> Int): Boolean {
        var matches = true
        var from = 0
        for (token in getTokens()) {
            if (matches) {
                val pos = matchFunc(value, token, from)
                matches = pos > -1
                // If pos is -1, the next iteration or the returned flag ends the match, so this
                // from value is never used.
                from = pos + token.length
            } else return false
        }
        return matches
    }

    override fun matchRanges(value: String): Sequence<Pair<Boolean, IntRange>> = sequence {
        var end = 0
        // If the whole text occurs ignoring case, it becomes one matched range. Otherwise each
        // token occurrence is matched, and the gaps before it are yielded as unmatched.
        when (val prefix = value.indexOf(text, 0, true)) {
            -1 -> rangesOf(value, getTokens()).dropWhile { end > it.start }.forEach {
                if (end < it.start) {
                    yield(false to (end until it.start))
                }
                yield(true to it.toIntRange())
                end = it.start + it.length
            }
            else -> {
                end = prefix + text.length
                yield(false to (0 until prefix))
                yield(true to (prefix until end))
            }
        }
        // Any tail after the last matched range is yielded as unmatched.
        if (end < value.length) yield(false to (end until value.length))
    }

    override fun withSeparators(vararg separators: Char) = ClientMatcher(text, flags, minScore, maxScore, trimmed, separators + tokenSeparators)

    override fun withMaxScore() = ClientMatcher(text, flags, minScore, 524290, trimmed, tokenSeparators)

    override fun withSuffixes(vararg suffixes: String): PatternMatcher {
        // Picks the first suffix that ends the trimmed text as a separate word after a space.
        return when (val pos = text.trim().let { t -> suffixes.firstOrNull { t.endsWith(" $it", true) } }) {
            null -> this
            else -> text.trim().run {
                substring(0, if (endsWith(pos, true)) length - pos.length else length)
            }.trim(*tokenSeparators).takeIf {
                it.isNotEmpty()
            }?.let {
                // Pairs a matcher for the text without the suffix with one for the full text, both
                // flagged 268435456; if nothing remains after the cut, this matcher is returned.
                AggregateMatcher(listOf(ClientMatcher(it, 268435456, minScore, maxScore, trimmed, tokenSeparators), ClientMatcher(text, 268435456, minScore, maxScore, trimmed, tokenSeparators)))
            } ?: this
        }
    }

    /**
     * Wraps each matched range in the two marker characters and copies unmatched ranges unchanged.
     */
    override fun highlight(text: String) = matchRanges(text).joinToString("") { (matched, range) -> text.substring(range).let { if (matched) "\u0086$it\u0087" else it } }

    override fun withLowThreshold() = ClientMatcher(text, flags, 524290, maxScore, trimmed, tokenSeparators)

    /**
     * With minScore 1572866, only the prefix branches of score can return nonzero for the matcher
     * built from the text after the #.
     */
    override fun stripHashPrefix(): PatternMatcher = text.trimStart().takeIf { it.startsWith("#") }?.removePrefix("#")?.trim(*tokenSeparators)?.let { ClientMatcher(it, 268435456, 1572866, maxScore, trimmed, tokenSeparators) } ?: this

    private fun tokenize(value: String) = value.splitToSequence(*tokenSeparators).map { it.trim() }.filter { it.isNotEmpty() }.toList().let {
        if (!trimmed) {
            // When untrimmed, the trailing whitespace becomes a leading token, e.g. "foo  " gives
            // ["  ", "foo"]; randomMatch treats that blank token specially.
            listOfNotNull(value.trimStart().removePrefix(value.trim()).takeIf { it.isNotEmpty() }) + it
        } else it
    }

    override fun normalize(pattern: String) = if (trimmed) pattern.trim() else pattern.trimStart()

    override fun equals(other: Any?): Boolean {
        return other is ClientMatcher && other.text == text && other.flags == flags && other.minScore == minScore && other.maxScore == maxScore && other.trimmed == trimmed
    }

    /**
     * Combines the same five fields that equals compares, so equal matchers hash alike.
     */
    override fun hashCode(): Int {
        return text.hashCode().xor(flags.hashCode()).xor(minScore.hashCode()).xor(maxScore.hashCode()).xor(trimmed.hashCode())
    }
}
