/*
 * Stores a union of values as closed ranges sorted by start and kept disjoint. Both add and remove
 * binary-search by start for the run of stored ranges that touch the given one, then replace that
 * run through a subList view so the order holds. The step functions merge neighbouring ranges and
 * trim the edges of a cut.
 */
package libraries.collections

open class RangeUnion<T : Comparable<T>>(val nextUp: T.() -> T, val nextDown: T.() -> T) {
	val ranges = ArrayList<ClosedRange<T>>()
	val rangeList: MutableList<ClosedRange<T>> = ranges
	val comparator = compareBy<ClosedRange<T>> { it.start }

	fun remove(range: ClosedRange<T>) {
		if (range.isEmpty())
			return

		// Takes the range starting at range.start, or the one before it if that one reaches
		// range.start. For example, cutting 4..6 from [1..10] gives -2, and index 0 ends at 10, so
		// first is 0.
		val first = rangeList.binarySearch(range.start .. range.start, comparator).let {
			if (it < -1 && rangeList[-it - 2].endInclusive >= range.start) -it - 2 else it
		}
		val last = rangeList.binarySearch(range.endInclusive .. range.endInclusive, comparator).let {
			if (it >= 0)
				it
			else -it - 2
		}

		val remove = rangeList.subList(
			if (first >= 0) first else -first - 1,
			last + 1,
		)

		if (remove.isNotEmpty()) {
			val start = remove[0].start
			val end = remove.last().endInclusive
			remove.clear()

			if (start < range.start)
				remove += start .. range.start.nextDown()

			if (end > range.endInclusive)
				remove += range.endInclusive.nextUp() .. end
		}
	}

	fun add(other: ClosedRange<T>) {
		if (other.isEmpty())
			return

		var ranges = rangeList
		var range = other
		// minOf guards against wrap at the lowest value. Stepping one lower lets a range that ends
		// just before start merge in, e.g. 1..3 when adding 4..5.
		val low = minOf(other.start, other.start.nextDown())
		val first = rangeList.binarySearch(low .. low, comparator).let {
			if (it < -1 && rangeList[-it - 2].endInclusive >= low) -it - 2 else it
		}
		val high = maxOf(other.endInclusive, other.endInclusive.nextUp())
		val last = rangeList.binarySearch(high .. high, comparator).let {
			if (it >= 0)
				it
			else -it - 2
		}

		val remove = ranges.subList(
			if (first >= 0) first else -first - 1,
			last + 1,
		)

		if (remove.isNotEmpty()) {
			val union = minOf(remove[0].start, other.start) .. maxOf(remove.last().endInclusive, other.endInclusive)
			remove.clear()
			range = union
		}

		remove += range
	}

	override fun equals(other: Any?): Boolean {
		return other is RangeUnion<*> && ranges == other.ranges
	}

	override fun hashCode() = ranges.hashCode()

	override fun toString() = "ClosedIntRanges" + ranges
		.joinToString(",", "(", ")")
}

/** A union of Int ranges, stepping by one. */
class IntRangeUnion : RangeUnion<Int>({ this + 1 }, { this - 1 })
