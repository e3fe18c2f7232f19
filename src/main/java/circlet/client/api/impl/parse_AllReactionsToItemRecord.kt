/*
 * Reads an AllReactionsToItemRecord: a required id and arenaId, an optional temporaryId, and an
 * optional list of emoji reactions, each resolved as a registry reference to EmojiReactionRecord.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.AllReactionsToItemRecord
import circlet.client.api.EmojiReactionRecord
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_AllReactionsToItemRecord(reader: JsonElement, context: CallContext): AllReactionsToItemRecord {
    val json = reader as JsonObject
    // A missing emojiReactions key leaves the list null, while an empty array gives an empty list,
    // and callers must handle these two results separately. Any element that resolves to null
    // throws.
    return AllReactionsToItemRecord(
        id = getElement("id", json)!!.asValue().asText2(),
        arenaId = getElement("arenaId", json)!!.asValue().asText2(),
        temporaryId = getElement("temporaryId", json)?.let { it.asValue().asText2() },
        emojiReactions = getElement("emojiReactions", json)?.let { (it as JsonArray).elements().map { context.registry.deserializeRef<EmojiReactionRecord>(it, context) { el, c -> c.registry.deserialize<EmojiReactionRecord>(el.asObject(), c, "EmojiReactionRecord")!! }!! } }
    )
}
