package circlet.packages.files.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Adapts parse_EmojiReactionRecord to the shared parser signature; the call context is not passed
 * on.
 */
internal object ParseRefNullableEmojiReactionRecord: suspend (JsonElement?, CallContext) -> Any? {
    override suspend fun invoke(p1: JsonElement?, p2: CallContext): Any? {
        return parse_EmojiReactionRecord(p1)
    }
}
