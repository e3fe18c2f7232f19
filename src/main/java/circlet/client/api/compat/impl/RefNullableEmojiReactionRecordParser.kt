/*
 * Builds an EmojiReactionRecord directly from a JSON object by reading each field by name and
 * converting it with the runtime.json accessors, without suspending.
 */
package circlet.client.api.compat.impl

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

public object RefNullableEmojiReactionRecordParser {
    public operator fun invoke(element: JsonElement, context: CallContext): Any? {
        // The cast throws ClassCastException when the element is not a JSON object, so callers
        // must pass an object.
        val json = element as JsonObject
        // Every field but temporaryId must be present, since a null from getElement throws at !!;
        // a null temporaryId passes through as null.
        return EmojiReactionRecord(
            id = (json.getElement("id")!! as JsonValue).asText(),
            arenaId = (json.getElement("arenaId")!! as JsonValue).asText(),
            itemId = (json.getElement("itemId")!! as JsonValue).asText(),
            emoji = (json.getElement("emoji")!! as JsonValue).asText(),
            count = (json.getElement("count")!! as JsonValue).asInt(),
            meReacted = (json.getElement("meReacted")!! as JsonValue).asBoolean(),
            order = (json.getElement("order")!! as JsonValue).asLong(),
            temporaryId = (json.getElement("temporaryId") as JsonValue?)?.asText(),
        )
    }
}
