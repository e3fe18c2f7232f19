/*
 * Internal RefComparableMutableSet implementation: every set operation and underlyingSet end by
 * throwing NullPointerException, so equals is the only member that returns a value.
 */
package runtime.reactive

internal class RefComparableMutableSetImpl<K>() : RefComparableMutableSet<K> {

    override fun add(element: K) = throw NullPointerException()
    override fun addAll(elements: Collection<K>) = throw NullPointerException()
    override fun clear() = throw NullPointerException()
    override val size: Int get() = throw NullPointerException()
    override fun isEmpty() = throw NullPointerException()
    override fun iterator() = throw NullPointerException()
    override fun remove(element: K): Boolean = throw NullPointerException()
    override fun removeAll(elements: Collection<K>): Boolean = throw NullPointerException()
    override fun retainAll(elements: Collection<K>): Boolean = throw NullPointerException()
    override fun contains(element: K) = throw NullPointerException()
    override fun containsAll(elements: Collection<K>) = throw NullPointerException()

    override val underlyingSet get() = throw NullPointerException()

    /**
     * True only when the other object is a RefComparableSet whose underlyingSet reads as null; any
     * other argument, including null, gives false.
     */
    override fun equals(other: Any?) = other is RefComparableSet<*> && other.underlyingSet == null
}
