/*
 * Parses EmojiReactionRecord, a reaction tied to an arenaId and an itemId, together with emoji,
 * count, meReacted and an order value.
 */
package circlet.client.api.impl

import circlet.client.api.EmojiReactionRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_EmojiReactionRecord(reader: JsonElement, context: CallContext): EmojiReactionRecord {
    val json = reader as JsonObject
    // Seven keys are required and throw when missing. Only temporaryId may be absent, and then it
    // is null. order is read as a Long and count as an Int.
    return EmojiReactionRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() },
        itemId = getElement("itemId", json)!!.let { it.asValue().asText() },
        emoji = getElement("emoji", json)!!.let { it.asValue().asText() },
        count = getElement("count", json)!!.let { it.asValue().asInt() },
        meReacted = getElement("meReacted", json)!!.let { it.asValue().asBoolean() },
        order = getElement("order", json)!!.let { it.asValue().asLong() },
        temporaryId = getElement("temporaryId", json)?.let { it.asValue().asText() }
    )
}
