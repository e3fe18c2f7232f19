package circlet.client.api.impl.tombstones

import circlet.client.api.Topic
import circlet.platform.api.CallContext

// Placeholder record standing in for a removed item of the arena.
fun TopicTombstone(
    arenaId: String,
    id: String,
    context: CallContext
): Any {
        // Both text fields are empty strings and the optional fields are null; only id and arenaId
        // identify the record.
        val record = Topic(id,
    "",
    true,
    "",
    null,
    null,
    arenaId)
    return record
}
