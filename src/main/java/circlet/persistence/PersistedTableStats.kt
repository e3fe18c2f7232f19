/*
 * Mutable operation counters for a table, alongside persistence statistics for its list and
 * inverse list.
 */
package circlet.persistence

data class PersistedTableStats(
    var removes: Int = 0,
    var inserts: Int = 0,
    var retries: Int = 0,
    var readRequests: Int = 0,
    var elementsReturned: Int = 0,
    val listPersistenceStats: SortedListPersistenceStats,
    val inverseListPersistenceStats: SortedListPersistenceStats
)
