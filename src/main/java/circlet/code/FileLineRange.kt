/*
 * Adapts an IntRange into a line range starting at its first and ending at its last integer.
 */
package circlet.code

import circlet.code.review.discussions.LineRangeBase

import kotlin.ranges.IntRange

class FileLineRange(val range: IntRange) : LineRangeBase<Int> {
    override val start = range.first
    override val end = range.last
}
