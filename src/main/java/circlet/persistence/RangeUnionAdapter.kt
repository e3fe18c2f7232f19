/*
 * Merges ranges of values ordered by a given comparator: endpoints are wrapped in
 * ComparableAdapter for RangeUnion, and toList unwraps the stored ranges back into start-end
 * pairs.
 */
package circlet.persistence

import libraries.collections.RangeUnion

/**
 * Implements support to the RangeUnion requirements for T's comparator
 */
class RangeUnionAdapter<T>(
    internal val comparator: Comparator<T>,
    nextUp: (T) -> T,
    nextDown: (T) -> T,
) {
    /**
     * Unwraps the value, steps it with the caller's function, then re-wraps it with the same
     * comparator so RangeUnion keeps working in adapter form.
     */
    private val nextUp1 = { v: ComparableAdapter<T> -> ComparableAdapter<T>(comparator, nextUp.invoke(v.value)) }
    private val nextDown1 = { v: ComparableAdapter<T> -> ComparableAdapter<T>(comparator, nextDown.invoke(v.value)) }
    internal val ranges = RangeUnion<ComparableAdapter<T>>(nextUp1, nextDown1)

    fun toList() =
        ArrayList<Pair<T, T>>(ranges.rangeList.map { Pair<T, T>(it.start.value, it.endInclusive.value) })

    fun addRange(start: T, end: T) {
        ranges.add(ComparableAdapter(comparator, start)..ComparableAdapter(comparator, end))
    }
}
