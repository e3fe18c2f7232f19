package runtime.reactive

/**
 * A list that equals another only when both wrap the same list instance, so a property holding it
 * notifies on each new list even when the contents are equal.
 */
open class RefComparableList<out T>(val underlyingList: List<T>) : List<T> by underlyingList {
    override fun equals(other: Any?): Boolean = other is RefComparableList<*> && other.underlyingList === underlyingList

    override fun hashCode(): Int = System.identityHashCode(underlyingList)

    override fun toString(): String = underlyingList.toString()
}

fun <T> Iterable<T>.toRefComparableList(): RefComparableListImpl<T> = RefComparableListImpl(toList())

fun <T> Iterable<T>.toRefComparable(): RefComparableListImpl<T> = toRefComparableList()

/** A [RefComparableList] of [underlyingList], under the name its callers build it by. */
class RefComparableListImpl<out T>(underlyingList: List<T>) : RefComparableList<T>(underlyingList)

val emptyRefComparableList: RefComparableList<Nothing> = RefComparableList(emptyList())

/** Wraps this list without copying it, as [RefComparableList]. */
fun <T> List<T>.asRefComparable(): RefComparableList<T> = RefComparableList(this)

fun <T> List<T>.refComparable(): RefComparableList<T> = RefComparableList(this)

fun <T> refComparableList(list: List<T>): RefComparableList<T> = RefComparableList(list)

/** A mutable list compared by the identity of the list that it wraps. */
interface RefComparableMutableList<T> : MutableList<T>

class RefComparableMutableListImpl<T>(val underlyingMutableList: MutableList<T>) :
    RefComparableList<T>(underlyingMutableList), RefComparableMutableList<T>, MutableList<T> by underlyingMutableList {
    override fun equals(other: Any?): Boolean = super.equals(other)

    override fun hashCode(): Int = super.hashCode()

    override fun toString(): String = super.toString()
}

/** A new list of these items followed by [items]. */
operator fun <T> RefComparableList<T>.plus(items: Iterable<T>): RefComparableList<T> = RefComparableList(underlyingList + items)
