/*
 * Reads an emoji reaction record from a JSON object and offers that parser as a suspend function
 * object whose result type is nullable. Every field except temporaryId must be present, or the !!
 * assertion throws.
 */
package circlet.planning.api.impl

import runtime.json.JsonValue
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText
import runtime.json.getElement
import runtime.json.objectMapper

suspend fun parse_EmojiReactionRecord(
    el: runtime.json.JsonElement,
    context: circlet.platform.api.CallContext
): circlet.client.api.EmojiReactionRecord {
    val m = objectMapper
    // The cast throws if the element is not a JSON object, so arrays or plain values are rejected
    // before any field is read.
    el as runtime.json.JsonObject
    return circlet.client.api.EmojiReactionRecord(
        id = (el.getElement("id")!! as JsonValue).asText(),
        arenaId = (el.getElement("arenaId")!! as JsonValue).asText(),
        itemId = (el.getElement("itemId")!! as JsonValue).asText(),
        emoji = (el.getElement("emoji")!! as JsonValue).asText(),
        count = (el.getElement("count")!! as JsonValue).asInt(),
        meReacted = (el.getElement("meReacted")!! as JsonValue).asBoolean(),
        order = (el.getElement("order")!! as JsonValue).asLong(),
        temporaryId = el.getElement("temporaryId").let { if (it == null) null else  (it as JsonValue).asText() }
    )
}

object ParseRefNullableEmojiReactionRecord :
    suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> circlet.client.api.EmojiReactionRecord? {
    override suspend fun invoke(
        element: runtime.json.JsonElement,
        context: circlet.platform.api.CallContext
    ): circlet.client.api.EmojiReactionRecord? {
        // This path returns a parsed record or throws; it does not itself produce null.
        return parse_EmojiReactionRecord(element, context)
    }
}
