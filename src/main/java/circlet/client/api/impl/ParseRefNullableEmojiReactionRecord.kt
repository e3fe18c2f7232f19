package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * The context is accepted only to fit the function type; parse_EmojiReactionRecord is given the
 * element alone.
 */
internal object ParseRefNullableEmojiReactionRecord : suspend (JsonElement, CallContext) -> EmojiReactionRecord? {
    override suspend fun invoke(element: JsonElement, context: CallContext): EmojiReactionRecord? = parse_EmojiReactionRecord(element)
}
