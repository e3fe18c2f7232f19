/*
 * Builds a placeholder EmojiReactionRecord for an entity id and an arena id, and ignores the call
 * context.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.EmojiReactionRecord
import circlet.platform.api.CallContext

internal typealias EmojiReactionRecordTombstone = (String, String, CallContext) -> EmojiReactionRecord

/**
 * Both strings are empty, the numeric fields are 0, the flag is false and the last field is null.
 */
internal val emojiReactionRecordTombstone: EmojiReactionRecordTombstone = { arenaId, id, _ ->
    EmojiReactionRecord(id, arenaId, "", "", 0, false, 0L, null)
}
