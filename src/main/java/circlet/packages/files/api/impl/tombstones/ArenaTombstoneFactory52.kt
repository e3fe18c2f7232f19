package circlet.packages.files.api.impl.tombstones

import circlet.client.api.FrequentlyUsedEmojisRecord
import circlet.platform.api.CallContext

internal typealias ArenaTombstoneFactory52 = (String, String, CallContext) -> FrequentlyUsedEmojisRecord

/**
 * Keyed by the arena only, so the entity id is ignored; the emoji list starts empty.
 */
internal val arenaTombstoneFactory52: ArenaTombstoneFactory52 = { arenaId, _, _ ->
    FrequentlyUsedEmojisRecord(emptyList(), arenaId)
}
