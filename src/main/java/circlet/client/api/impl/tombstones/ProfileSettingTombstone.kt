package circlet.client.api.impl.tombstones

import circlet.client.api.ProfileSetting
import circlet.platform.api.CallContext

// Placeholder record standing in for a removed item of the arena.
fun ProfileSettingTombstone(
    arenaId: String,
    id: String,
    context: CallContext
): Any {
        // Every setting field is null; only id and arenaId distinguish one record of this kind
        // from another.
        val record = ProfileSetting(id,
    null,
    null,
    null,
    arenaId)
    return record
}
