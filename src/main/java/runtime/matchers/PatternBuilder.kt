package runtime.matchers

import libraries.klogging.KLoggers

/**
 * Defines simple string matchers used through the Matcher interface. Callers use matchText on
 * PatternMatcher, which trims the input before passing it to matchesRaw. Subclasses then apply
 * exact equality, prefix, full-regex or constant rules. toString shows the subclass's patternText.
 */
object PatternBuilder {
    private val log = KLoggers.logger { "PatternBuilder" }

    sealed interface Matcher {
        fun matchText(text: String): Boolean
    }

    sealed interface Cache

    abstract class PatternMatcher : Matcher {
        final override fun toString() = "PatternMatcher:" + patternText()

        /**
         * Final, so every subclass gets the same trimming before its own rule.
         */
        final override fun matchText(text: String): Boolean {
            // surrounding whitespace and slashes are ignored
            val curText = text.trim { it <= ' ' }.dropWhile { it == '/' }.dropLastWhile { it == '/' }
            return matchesRaw(curText)
        }

        abstract fun patternText(): String
        abstract fun matchesRaw(text: String): Boolean
    }

    class RegexPatternMatcher(regex: String) : PatternMatcher() {
        /**
         * Compiled once when the object is built, so a malformed regex fails at construction
         * rather than at match time.
         */
        private val regexInternal = Regex(regex)
        /**
         * Regex.matches requires the whole trimmed text to match, not just a part of it.
         */
        override fun matchesRaw(text: String) = regexInternal.matches(text)
        override fun patternText(): String = regexInternal.pattern
    }

    class PrefixPatterMatcher(val pattern: String) : PatternMatcher() {
        override fun patternText(): String = ":/$pattern*/"
        override fun matchesRaw(text: String) = text.startsWith(pattern)
    }
    /**
     * Accepts every text, including empty text.
     */
    val PATTERN_ANY_CACHE = object:PatternMatcher(){
        override fun patternText(): String =   "*"

        override fun matchesRaw(text: String) = true
    }

    /**
     * Rejects every text; its display text is empty.
     */
    val PATTERN_EMPTY_CACHE = object :PatternMatcher(){
        override fun patternText(): String =""

        override fun matchesRaw(text: String)  = false
    }

    class ExactPatternMatcher(val pattern: String) : PatternMatcher() {
        override fun patternText(): String = pattern
        override fun matchesRaw(text: String): Boolean = text == pattern
    }
}
