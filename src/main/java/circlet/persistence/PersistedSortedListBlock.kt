/*
 * Describes one stored sorted-list block: its maximum, id, size and rows, which may be null.
 */
package circlet.persistence

data class PersistedSortedListBlock<T>
(
    val max: T,
    val id: String,
    val size: Int,
    val rows: List<T>?
)
