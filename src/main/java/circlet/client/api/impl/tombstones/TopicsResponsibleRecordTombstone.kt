package circlet.client.api.impl.tombstones

import circlet.client.api.TopicsResponsibleRecord
import circlet.platform.api.CallContext

// Placeholder record standing in for a removed item of the arena.
fun TopicsResponsibleRecordTombstone(
    arenaId: String,
    id: String,
    context: CallContext
): Any {
        // The responsible list is always empty, so this record never refers to any other item.
        val record = TopicsResponsibleRecord(id,
    listOf(),
    arenaId)
    return record
}
