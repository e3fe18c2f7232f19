/*
 * Exposes parse_EmojiReactionRecord as a singleton suspend parser with a nullable result; that
 * function is imported from the planning API's impl package, not this one.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.EmojiReactionRecord
import circlet.planning.api.impl.parse_EmojiReactionRecord

internal object ParseRefNullableEmojiReactionRecord : suspend (JsonElement, CallContext) -> EmojiReactionRecord? {
    override suspend fun invoke(element: JsonElement, context: CallContext): EmojiReactionRecord? = parse_EmojiReactionRecord(element, context)
}
