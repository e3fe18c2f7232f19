/*
 * True when both ranges are non-empty and each starts at or before the other's end.
 */
@file:JvmName("RangeUnionKt")

package libraries.collections

infix fun <T : Comparable<T>> ClosedRange<T>.intersects(other: ClosedRange<T>): Boolean {
	return !other.isEmpty() && !isEmpty() && start <= other.endInclusive && other.start <= endInclusive
}
