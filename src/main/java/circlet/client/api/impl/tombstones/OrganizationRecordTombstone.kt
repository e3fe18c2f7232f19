package circlet.client.api.impl.tombstones

import circlet.client.api.OrganizationRecord
import circlet.platform.api.CallContext

// Placeholder record standing in for a removed item of the arena.
fun OrganizationRecordTombstone(
    arenaId: String,
    id: String,
    context: CallContext
): Any {
        // Only id and arenaId take real values; the two text fields are empty and every optional
        // field is null.
        val record = OrganizationRecord(id,
    "",
    "",
    null,
    null,
    null,
    null,
    arenaId,
    null,
    null,
    null,
    null,
    null,
    null,
    null)
    return record
}
