package runtime.matchers

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * How quick search and mentions rank and highlight a typed pattern: prefixes before word hits,
 * case-exact before case-blind, tokens in any order, suffix words and '#' prefixes.
 */
class ClientMatcherTest {

    @Test
    fun prefixesOutrankWordHitsAndExactCaseOutranksIgnoredCase() {
        val matcher = createMatcher("spa")
        // The list is in the expected rank order: exact text, a prefix in exact case, a prefix
        // ignoring case, a word start in exact case, a word start ignoring case, then a hit inside
        // a word. The next assertion requires every score to differ.
        val ranked = listOf("spa", "space", "Space", "my space", "My Space", "aspa")
        val scores = ranked.map { matcher.score(it) }
        assertEquals(scores.sortedDescending(), scores)
        assertEquals(scores.size, scores.toSet().size)
        assertTrue(scores.all { it > 0 })
        assertEquals(0, matcher.score("xyz"))
        // A candidate shorter than the pattern scores 0: "sp" cannot contain "spa".
        assertEquals(0, matcher.score("sp"))
    }

    @Test
    fun tokensMatchInAnyOrderAcrossSeparators() {
        val matcher = createMatcher("ab cd")
        assertTrue(matcher.matches("xx ab-cd"))
        // Tokens match ignoring case and in any order, with '-' and '_' acting as separators.
        assertTrue(matcher.matches("CD_AB"))
        assertFalse(matcher.matches("ab only"))
        // An extra item such as "ef" does no harm, but a list without "cd" fails.
        assertTrue(matcher.containsAllTokens(arrayListOf("CD", "ab", "ef")))
        assertFalse(matcher.containsAllTokens(arrayListOf("ab")))
    }

    @Test
    fun highlightMarksTheWholePatternOrEachToken() {
        assertEquals("My \u0086Space\u0087 team", createMatcher("space").highlight("My Space team"))
        // With several tokens, each hit is marked on its own, so the '-' between them stays
        // unmarked.
        assertEquals("xx \u0086ab\u0087-\u0086cd\u0087 yy", createMatcher("ab cd").highlight("xx ab-cd yy"))
    }

    @Test
    fun aTrailingSpaceOfAnUntrimmedPatternEndsTheWord() {
        assertTrue(createMatcher("ab").matches("abc"))
        // isTrim = false keeps the trailing space, so the token must end where a word ends, and
        // "abc" no longer matches.
        val typed = createMatcher("ab ", isTrim = false)
        assertFalse(typed.matches("abc"))
        assertTrue(typed.matches("ab x"))
    }

    @Test
    fun suffixWordsMayBeLeftOutAndAHashAsksForAPrefix() {
        assertFalse(createMatcher("web team").matches("Web"))
        // withSuffixes lets the trailing word "team" be absent from the candidate.
        assertTrue(createMatcher("web team").withSuffixes("team").matches("Web"))
        assertTrue(createMatcher("web").withSuffixes("team").matches("Web"))

        val hashed = createMatcher("#gen").stripHashPrefix()
        // Without stripHashPrefix, the '#' is part of the pattern, so "general" scores 0.
        assertEquals(0, createMatcher("#gen").score("general"))
        assertTrue(hashed.score("general") > 0)
        // After stripping, the pattern must start the candidate: a hit at a later word scores 0.
        assertEquals(0, hashed.score("my general"))
    }
}
