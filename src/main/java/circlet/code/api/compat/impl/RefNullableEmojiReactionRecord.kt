/*
 * Builds an EmojiReactionRecord directly from a JSON object's fields instead of delegating to a
 * parser, exposed as a suspend function object.
 */
package circlet.code.api.compat.impl

import circlet.client.api.EmojiReactionRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText
import runtime.json.getElement

internal object RefNullableEmojiReactionRecord : suspend (JsonElement, CallContext) -> Any? {

    override suspend fun invoke(it: JsonElement, context: CallContext): Any? {
        // A non-object element fails this cast with ClassCastException.
        val elem = it as JsonObject
        // Every field except temporaryId is required: a missing key makes !! throw
        // NullPointerException, and a non-value element fails the JsonValue cast.
        val id = (getElement("id", elem)!! as JsonValue).asText()
        val arenaId = (getElement("arenaId", elem)!! as JsonValue).asText()
        val itemId = (getElement("itemId", elem)!! as JsonValue).asText()
        val emoji = (getElement("emoji", elem)!! as JsonValue).asText()
        val count = (getElement("count", elem)!! as JsonValue).asInt()
        val meReacted = (getElement("meReacted", elem)!! as JsonValue).asBoolean()
        val order = (getElement("order", elem)!! as JsonValue).asLong()
        // temporaryId may be absent, in which case it stays null.
        val temporaryId = (getElement("temporaryId", elem) as JsonValue?)?.asText()

        return EmojiReactionRecord(id, arenaId, itemId, emoji, count, meReacted, order, temporaryId)
    }
}
