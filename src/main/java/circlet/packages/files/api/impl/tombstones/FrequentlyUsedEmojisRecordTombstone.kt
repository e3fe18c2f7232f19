/*
 * Builds a placeholder FrequentlyUsedEmojisRecord keyed only by the arena id; the entity id and
 * the call context are ignored.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.FrequentlyUsedEmojisRecord
import circlet.platform.api.CallContext

internal typealias FrequentlyUsedEmojisRecordTombstone = (String, String, CallContext) -> FrequentlyUsedEmojisRecord

/**
 * The list is empty.
 */
internal val frequentlyUsedEmojisRecordTombstone: FrequentlyUsedEmojisRecordTombstone = { arenaId, _, _ ->
    FrequentlyUsedEmojisRecord(emptyList(), arenaId)
}
