package circlet.packages.files.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.impl.parse_EmojiReactionRecord

/**
 * Adapts parse_EmojiReactionRecord to the shared parser signature, passing element and context;
 * a null element gives null.
 */
internal object ParseRefNullableEmojiReactionRecord: suspend (JsonElement?, CallContext) -> Any? {
    override suspend fun invoke(p1: JsonElement?, p2: CallContext): Any? {
        return p1?.let { parse_EmojiReactionRecord(it, p2) }
    }
}
