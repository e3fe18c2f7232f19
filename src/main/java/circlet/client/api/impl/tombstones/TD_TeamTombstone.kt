package circlet.client.api.impl.tombstones

import circlet.client.api.TD_Team
import circlet.platform.api.CallContext

// Placeholder record standing in for a removed item of the arena.
fun TD_TeamTombstone(
    arenaId: String,
    id: String,
    context: CallContext
): Any {
        // Arguments are positional, with id first and arenaId last; both text fields are empty and
        // the optional fields are null.
        val record = TD_Team(id,
    "",
    "",
    null,
    null,
    null,
    true,
    null,
    null,
    null,
    null,
    arenaId)
    return record
}
