package circlet.client.api.impl.tombstones

import circlet.client.api.ToggleableOrderableStateRecord
import circlet.platform.api.CallContext

// Placeholder record standing in for a removed item of the arena.
fun ToggleableOrderableStateRecordTombstone(
    arenaId: String,
    id: String,
    context: CallContext
): Any {
        // Arguments are positional, with id first and arenaId second, unlike most records in this
        // package.
        val record = ToggleableOrderableStateRecord(id,
    arenaId,
    listOf(),
    true,
    null)
    return record
}
