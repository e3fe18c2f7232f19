/*
 * Orders matches by start index, then by length with the shorter first, so matches at 3..5 and
 * 3..8 keep that order.
 */
package platform.common

import kotlin.text.MatchResult

private inline val EmojiCommon.byStartThenLengthComparator get() = object : Comparator<MatchResult> {
    override fun compare(a: MatchResult, b: MatchResult): Int {
        return byStartComparator.then { a: MatchResult, b: MatchResult ->
            compareValuesBy(a, b) { it.range.last - it.range.first }
        }.compare(a, b)
    }
}
