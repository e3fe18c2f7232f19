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
    /**
     * Declared non-null even though the function type allows null.
     */
    override suspend operator fun invoke(json: JsonElement, context: CallContext): EmojiReactionRecord {
        val mapper = objectMapper

        // Casts without checking, so a non-object element throws ClassCastException here.
        json as JsonObject

        // The annotation silences the unused-variable warning; _id is read once below.
        @Suppress("UNUSED_VARIABLE")
        val _id = json.getElement("id")
            ?.cast<JsonValue>()
            ?.asText2()
        // Every field but temporaryId uses !!, so a missing or non-value entry throws instead of
        // yielding null.
        return EmojiReactionRecord(
            id = _id!!,
            arenaId = json.getElement("arenaId")
                ?.cast<JsonValue>()
                ?.asText2()!!,
            itemId = json.getElement("itemId")
                ?.cast<JsonValue>()
                ?.asText2()!!,
            emoji = json.getElement("emoji")
                ?.cast<JsonValue>()
                ?.asText2()!!,
            count = json.getElement("count")
                ?.cast<JsonValue>()
                ?.asInt()!!,
            meReacted = json.getElement("meReacted")
                ?.cast<JsonValue>()
                ?.asBoolean()!!,
            order = json.getElement("order")
                ?.cast<JsonValue>()
                ?.asLong()!!,
            temporaryId = json.getElement("temporaryId")
                ?.cast<JsonValue>()
                ?.asText2()
        )
    }
}
