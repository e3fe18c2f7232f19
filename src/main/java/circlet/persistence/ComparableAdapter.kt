/*
 * Lets a value be ordered by any comparator wherever a Comparable type is needed, such as a range
 * bound.
 */
package circlet.persistence

class ComparableAdapter<T>(val comparator: Comparator<T>, val value: T) : Comparable<ComparableAdapter<T>> {
    override fun compareTo(other: ComparableAdapter<T>): Int {
        return comparator.compare(value, other.value)
    }
}
