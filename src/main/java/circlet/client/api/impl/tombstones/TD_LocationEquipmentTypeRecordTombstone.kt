package circlet.client.api.impl.tombstones

import circlet.client.api.TD_LocationEquipmentTypeRecord
import circlet.platform.api.CallContext

// Placeholder record standing in for a removed item of the arena.
fun TD_LocationEquipmentTypeRecordTombstone(
    arenaId: String,
    id: String,
    context: CallContext
): Any {
        // Arguments are positional, so id comes first here and arenaId third; swapping them would
        // still compile.
        val record = TD_LocationEquipmentTypeRecord(id,
    "",
    arenaId,
    true)
    return record
}
