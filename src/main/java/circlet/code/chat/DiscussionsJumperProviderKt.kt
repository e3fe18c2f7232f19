package circlet.code.chat

import circlet.platform.api.ARecord
import circlet.platform.client.ClientArena
import circlet.platform.client.records
import runtime.reactive.Source
import runtime.reactive.map
import runtime.reactive.scan
import runtime.reactive.startWith

const val DEFAULT_INDEX: Int = 0

// Records of the arena matching [filter], kept up to date from the arena's updates.
internal fun <T : ARecord> ClientArena.filteredRecords(filter: (it: T) -> Boolean): Source<Collection<T>> {
    @Suppress("UNCHECKED_CAST")
    val records = (records(false) as Sequence<T>).filter(filter).associateBy { it.id }
    val updatesSource = updates.scan(records) { records, updatedRecord ->
        @Suppress("UNCHECKED_CAST")
        val record = updatedRecord as T
        // An update that no longer matches removes a previously kept record; non-matching unknown
        // records leave the map unchanged.
        when {
            filter(record) -> records + (record.id to record)
            record.id in records -> records - record.id
            else -> records
        }
    }
    // The snapshot is emitted first so subscribers get the current records before any update
    // arrives.
    return updatesSource.startWith(records).map { it.values }
}
