/*
 * Builds an EmojiReactionRecord directly from a JSON object by reading each field by name,
 * converting it with the runtime.json helpers, and passing the values to the constructor by name.
 */
package circlet.code.api.impl

import circlet.client.api.EmojiReactionRecord
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.ObjectMapper
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.getElement
import runtime.json.objectMapper

private object ParseRefNullableEmojiReactionRecord {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        val mapper: ObjectMapper = objectMapper
        val restored = element as JsonObject
        // Each required field goes through !! and then a cast to JsonValue, so a null from
        // getElement throws NullPointerException and a non-value element throws ClassCastException
        // before any record is built.
        val id = asText2(getElement("id", restored)!! as JsonValue)
        val arenaId = asText2(getElement("arenaId", restored)!! as JsonValue)
        val itemId = asText2(getElement("itemId", restored)!! as JsonValue)
        val emoji = asText2(getElement("emoji", restored)!! as JsonValue)
        val count = asInt(getElement("count", restored)!! as JsonValue)
        val meReacted = asBoolean(getElement("meReacted", restored)!! as JsonValue)
        val order = asLong(getElement("order", restored)!! as JsonValue)
        // temporaryId is the only optional field: a null from getElement leaves it null instead of
        // failing.
        val temporaryId = (getElement("temporaryId", restored))?.let { asText2(it as JsonValue) }
        return EmojiReactionRecord(
            id = id,
            arenaId = arenaId,
            itemId = itemId,
            emoji = emoji,
            count = count,
            meReacted = meReacted,
            order = order,
            temporaryId = temporaryId
        )
    }
}
