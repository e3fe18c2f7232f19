/*
 * Returns a window of up to rangeSize elements around index and throws if the index is outside the
 * list.
 */
package circlet.common.m2

import kotlin.math.abs

fun <T> List<T>.subListAroundIndex(index: Int, rangeSize: Int): List<T> {
    return if (index in 0..<size) {
        // For size 10 and rangeSize 4, index 2 gives elements 1..4.
        if (index < lastIndex - index) {
            // an even range takes one element fewer before the index than after it
            val fromIndex = (index - (rangeSize / 2) + abs(rangeSize % 2 - 1)).coerceAtLeast(0)
            val toIndex = (fromIndex + rangeSize).coerceAtMost(size)
            subList(fromIndex, toIndex)
        } else {
            // For size 10, rangeSize 4 and index 8, this gives elements 6..9.
            val toIndex = (index + (rangeSize / 2) + 1).coerceAtMost(size)
            val fromIndex = (toIndex - rangeSize).coerceAtLeast(0)
            subList(fromIndex, toIndex)
        }
    } else {
        throw IllegalArgumentException("Invalid message index $index (size=$size)")
    }
}
