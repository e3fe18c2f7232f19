/*
 * Sets that also expose the set they wrap, in read-only and mutable forms.
 */
package runtime.reactive

interface RefComparableSet<K> : Set<K> {
    val underlyingSet: Set<K>
}

interface RefComparableMutableSet<K> : RefComparableSet<K>, MutableSet<K>
