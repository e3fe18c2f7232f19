package circlet.client.api.impl.tombstones

import circlet.client.api.savedMessages.SavedMessageLabel
import circlet.platform.api.CallContext

// Placeholder record standing in for a removed item of the arena.
fun SavedMessageLabelTombstone(
    arenaId: String,
    id: String,
    context: CallContext
): Any {
        // Only arenaId and id come from the caller; every other argument is a fixed empty or
        // constant value.
        val record = SavedMessageLabel("",
    "",
    arenaId,
    id,
    true)
    return record
}
