package circlet.client.api.impl.tombstones

import circlet.client.api.StarRecord
import circlet.common.star.StarredItemKind
import circlet.platform.api.CallContext

// Placeholder record standing in for a removed item of the arena.
fun StarRecordTombstone(
    arenaId: String,
    id: String,
    context: CallContext
): Any {
        // The enum argument is its first declared constant, so reordering StarredItemKind changes
        // what this record carries.
        val record = StarRecord(id,
    StarredItemKind.values().first(),
    false,
    null,
    arenaId)
    return record
}
