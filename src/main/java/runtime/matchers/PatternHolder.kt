package runtime.matchers

import kotlin.text.Regex

/**
 * Holds pattern forms: wildcard strings with a weight, regex strings or compiled regexes with a
 * priority, and branch spec lines that pair a ref with an include flag.
 */
sealed class PatternHolder<SELF: PatternHolder<SELF>> {
    class Wildcard(private val rawString:String, val pattern : String, val weight : Double) :
        PatternHolder<Wildcard>(), WithRawString {
        companion object {
            // each '*' matches any text, the rest is taken literally
            fun toRegex(wildcard: String): Regex =
                Regex(wildcard.split('*').joinToString(".*") { Regex.escape(it) })
        }
    }
    class RegexStr(private val rawString:String, val regex : String, val priority : Double): PatternHolder<RegexStr>(), WithRawString
    class RegexObj(val regex : Regex, val priority : Double) : PatternHolder<RegexObj>()
    data class BranchSpecLine(val ref: String?, val include: Boolean)

    interface WithRawString

    companion object {
        private val prefixWildcardRegex = Regex("^[^\\?\\*]+\\*?$")
    }
}
