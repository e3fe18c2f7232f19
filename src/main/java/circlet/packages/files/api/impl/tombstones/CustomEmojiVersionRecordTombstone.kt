/*
 * Builds a placeholder CustomEmojiVersionRecord keyed by the entity id and the arena id.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.CustomEmojiVersionRecord
import circlet.platform.api.CallContext

internal typealias CustomEmojiVersionRecordTombstone = (String, String, CallContext) -> CustomEmojiVersionRecord

/**
 * The leading numeric field is 0L, and the call context is ignored.
 */
internal val customEmojiVersionRecordTombstone: CustomEmojiVersionRecordTombstone = { arenaId, id, _ ->
    CustomEmojiVersionRecord(0L, id, arenaId)
}
