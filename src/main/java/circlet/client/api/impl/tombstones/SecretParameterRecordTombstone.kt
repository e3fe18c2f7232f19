package circlet.client.api.impl.tombstones

import circlet.client.api.SecretParameterRecord
import circlet.platform.api.CallContext

// Placeholder record standing in for a removed item of the arena.
fun SecretParameterRecordTombstone(
    arenaId: String,
    id: String,
    context: CallContext
): Any {
        // Arguments are positional, with id first and arenaId last; both text fields are empty
        // strings.
        val record = SecretParameterRecord(id,
    null,
    true,
    "",
    "",
    null,
    null,
    null,
    null,
    null,
    arenaId)
    return record
}
