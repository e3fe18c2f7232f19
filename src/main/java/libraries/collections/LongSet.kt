/*
 * Declares a Set of Long values with one shared empty instance, whose size is 0 and whose contains
 * is false for every element.
 */
package libraries.collections

import kotlin.collections.AbstractSet

interface LongSet : Set<Long> {
    companion object {
        val EMPTY: LongSet = EmptySet()
    }

    class EmptySet : AbstractSet<Long>(), LongSet {
        override val size: Int
            get() = 0

        override fun contains(element: Long): Boolean {
            return false
        }

        override fun iterator(): Iterator<Long> {
            return emptyList<Long>().iterator()
        }
    }
}
