package circlet.client.api.impl.tombstones

import circlet.client.api.TD_Role
import circlet.platform.api.CallContext

// Placeholder record standing in for a removed item of the arena.
fun TD_RoleTombstone(
    arenaId: String,
    id: String,
    context: CallContext
): Any {
        // Here the first argument is null and id comes second, unlike most records in this
        // package.
        val record = TD_Role(null,
    id,
    "",
    arenaId,
    true)
    return record
}
