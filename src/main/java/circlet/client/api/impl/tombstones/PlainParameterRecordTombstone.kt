package circlet.client.api.impl.tombstones

import circlet.client.api.PlainParameterRecord
import circlet.platform.api.CallContext

// Placeholder record standing in for a removed item of the arena.
fun PlainParameterRecordTombstone(
    arenaId: String,
    id: String,
    context: CallContext
): Any {
        // Arguments are positional, with id first and arenaId last; the three text fields are
        // empty strings.
        val record = PlainParameterRecord(id,
    null,
    true,
    "",
    "",
    null,
    null,
    null,
    null,
    null,
    "",
    arenaId)
    return record
}
