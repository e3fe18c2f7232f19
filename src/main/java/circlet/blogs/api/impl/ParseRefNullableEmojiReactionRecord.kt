/*
 * Builds an EmojiReactionRecord from a JSON object by reading each field by key as a scalar
 * JsonValue and converting it to text, Int, Boolean or Long; the context argument is not used.
 */
package circlet.blogs.api.impl

import circlet.client.api.EmojiReactionRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.getElement
import runtime.json.objectMapper

object ParseRefNullableEmojiReactionRecord : suspend (JsonElement, CallContext) -> EmojiReactionRecord? {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): EmojiReactionRecord {
        val mapper = objectMapper

        // Input that is not a JsonObject throws ClassCastException here, before any field is read.
        json as JsonObject

        @Suppress("UNUSED_VARIABLE")
        val _id = json.getElement("id")
            ?.let { it as JsonValue }
            ?.asText2()
        // Every field except temporaryId is forced with !!, so a missing key throws
        // NullPointerException; an absent temporaryId stays null, and a present value that is not
        // a JsonValue fails the cast.
        return EmojiReactionRecord(
            id = _id!!,
            arenaId = json.getElement("arenaId")
                ?.let { it as JsonValue }
                ?.asText2()!!,
            itemId = json.getElement("itemId")
                ?.let { it as JsonValue }
                ?.asText2()!!,
            emoji = json.getElement("emoji")
                ?.let { it as JsonValue }
                ?.asText2()!!,
            count = json.getElement("count")
                ?.let { it as JsonValue }
                ?.asInt()!!,
            meReacted = json.getElement("meReacted")
                ?.let { it as JsonValue }
                ?.asBoolean()!!,
            order = json.getElement("order")
                ?.let { it as JsonValue }
                ?.asLong()!!,
            temporaryId = json.getElement("temporaryId")
                ?.let { it as JsonValue }
                ?.asText2()
        )
    }
}
