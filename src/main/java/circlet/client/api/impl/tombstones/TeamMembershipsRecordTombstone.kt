package circlet.client.api.impl.tombstones

import circlet.client.api.TeamMembershipsRecord
import circlet.platform.api.CallContext

// Placeholder record standing in for a removed item of the arena.
fun TeamMembershipsRecordTombstone(
    arenaId: String,
    id: String,
    context: CallContext
): Any {
        // The membership list is always empty, so this record never refers to any other item.
        val record = TeamMembershipsRecord(id,
    listOf(),
    arenaId)
    return record
}
