package circlet.platform.client

import circlet.platform.api.ARecord
import libraries.coroutines.extra.Lifetime
import runtime.reactive.ObservableMap
import runtime.reactive.ObservableMutableMap

/**
 * Puts every record this arena updates into [map] under its id, one map batch per arena update, for as long as
 * [lifetime] lasts.
 */
@Suppress("UNCHECKED_CAST")
fun <T : ARecord> ClientArena.batchPutArenaUpdates(lifetime: Lifetime, map: ObservableMutableMap<String, T>) {
    batchedUpdatedRecords.forEach(lifetime) { records ->
        map.batch {
            records.forEach { record -> put(record.id, record as T) }
        }
    }
}

/**
 * A map of this arena's records of type [T] by id, holding the records present now in [comparator] order and
 * then every record of that type the arena updates, one map batch (one `changes` item) per arena update, for as
 * long as [lifetime] lasts.
 */
inline fun <reified T : ARecord> ClientArena.batchRecordsView(lifetime: Lifetime, comparator: Comparator<T>): ObservableMap<String, T> {
    val map = ObservableMutableMap(recordSequence().filterIsInstance<T>().sortedWith(comparator).associateBy { it.id })
    batchedUpdatedRecords.forEach(lifetime) { records ->
        map.batch {
            records.filterIsInstance<T>().sortedWith(comparator).forEach { record -> put(record.id, record) }
        }
    }
    return map
}
