/*
 * Returns an EmojiReactionRecord for the given id and arena id with empty strings, zero numbers,
 * false and a null last argument.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.EmojiReactionRecord
import circlet.platform.api.CallContext

internal object EmojiReactionRecordTombstone : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return EmojiReactionRecord(id, arenaId, "", "", 0, false, 0L, null)
    }
}
