package runtime.reactive

/**
 * A list that equals another only when both wrap the same list instance, so a property holding it
 * notifies on each new list even when the contents are equal.
 */
class RefComparableList<out T>(val underlyingList: List<T>) : List<T> by underlyingList {
    override fun equals(other: Any?): Boolean = other is RefComparableList<*> && other.underlyingList === underlyingList

    override fun hashCode(): Int = System.identityHashCode(underlyingList)

    override fun toString(): String = underlyingList.toString()
}

fun <T> Iterable<T>.toRefComparableList(): RefComparableList<T> = RefComparableList(toList())

val emptyRefComparableList: RefComparableList<Nothing> = RefComparableList(emptyList())
