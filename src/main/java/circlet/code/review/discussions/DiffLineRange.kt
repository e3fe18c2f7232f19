/*
 * Holds an inclusive range of diff lines; end simply mirrors endInclusive, and toString prints
 * start..endInclusive.
 */
package circlet.code.review.discussions

import circlet.client.api.code.DiffLineNumber

data class DiffLineRange(override val start: DiffLineNumber, val endInclusive: DiffLineNumber) : LineRangeBase<DiffLineNumber> {
    override val end: DiffLineNumber get() = endInclusive

    override fun toString() = "$start..$endInclusive"
}
