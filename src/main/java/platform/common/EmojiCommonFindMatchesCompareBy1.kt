/*
 * Comparator that orders regex matches by the start index of their range, earliest first.
 */
package platform.common

import kotlin.text.MatchResult

internal inline val EmojiCommon.byStartComparator get() = object : Comparator<MatchResult> {
    override fun compare(a: MatchResult, b: MatchResult): Int {
        return compareValuesBy(a, b) { it.range.first }
    }
}
