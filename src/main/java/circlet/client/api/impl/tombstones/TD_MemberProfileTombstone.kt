package circlet.client.api.impl.tombstones

import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_ProfileName
import circlet.platform.api.CallContext

// Placeholder record standing in for a removed item of the arena.
fun TD_MemberProfileTombstone(
    arenaId: String,
    id: String,
    context: CallContext
): Any {
        // The nested name holds two empty strings and the list is empty, so this profile keeps
        // only its id and arenaId.
        val record = TD_MemberProfile(id,
    "",
    TD_ProfileName("",
    ""),
    false,
    null,
    null,
    null,
    listOf(),
    true,
    false,
    null,
    null,
    null,
    null,
    null,
    null,
    arenaId)
    return record
}
