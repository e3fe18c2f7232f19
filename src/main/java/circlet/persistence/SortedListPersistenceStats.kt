/*
 * Mutable counters: persistence reads and updates, cache hits, invalidations, cacheMaxSize.
 */
package circlet.persistence

data class SortedListPersistenceStats(
    var persistenceReads: Int = 0,
    var persistenceUpdates: Int = 0,
    var cacheHits: Int = 0,
    var cacheMaxSize: Int = 0,
    var invalidations: Int = 0
)
