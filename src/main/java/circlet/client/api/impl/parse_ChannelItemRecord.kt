/*
 * Builds a ChannelItemRecord from a JSON object. text, author, created, time, arenaId, id and
 * archived are required, and a missing one throws NullPointerException at its !!; every other
 * member becomes null when its key is absent. Nested values are built through the call's registry.
 * Inline objects use deserialize, while reactions, thread and projectedItem use deserializeRef
 * plus a lambda that builds the full record from an object.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.AllReactionsToItemRecord
import circlet.client.api.AttachmentInfo
import circlet.client.api.CPrincipal
import circlet.client.api.ChannelItemRecord
import circlet.client.api.EntityMention
import circlet.client.api.M2ChannelRecord
import circlet.client.api.M2ItemContentDetails
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime
import circlet.platform.api.services.impl.parseKDateTime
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

suspend fun parse_ChannelItemRecord(reader: JsonElement, context: CallContext): ChannelItemRecord {
    // A reader that is not a JSON object fails this cast with ClassCastException before any field
    // is read.
    val json = reader as JsonObject
    // created is parsed by parseKDateTime from the whole element, whereas time stays the Long read
    // from the value. projectedItem is itself parsed again under "ChannelItemRecord", so items can
    // nest as deep as the JSON does. For attachments, suggestedParticipants and mentions, an
    // absent key gives null while [] gives an empty list, and a non-array value fails the
    // JsonArray cast.
    return ChannelItemRecord(
        text = getElement("text", json)!!.asValue().asText2(),
        details = getElement("details", json)?.let { context.registry.deserialize<M2ItemContentDetails>(it.asObject(), context, "M2ItemContentDetails")!! },
        author = getElement("author", json)!!.let { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! },
        created = getElement("created", json)!!.let { parseKDateTime(it) },
        time = getElement("time", json)!!.asValue().asLong(),
        reactions = getElement("reactions", json)?.let { context.registry.deserializeRef<AllReactionsToItemRecord>(it, context) { el, c -> c.registry.deserialize<AllReactionsToItemRecord>(el.asObject(), c, "AllReactionsToItemRecord")!! }!! },
        thread = getElement("thread", json)?.let { context.registry.deserializeRef<M2ChannelRecord>(it, context) { el, c -> c.registry.deserialize<M2ChannelRecord>(el.asObject(), c, "M2ChannelRecord")!! }!! },
        projectedItem = getElement("projectedItem", json)?.let { context.registry.deserializeRef<ChannelItemRecord>(it, context) { el, c -> c.registry.deserialize<ChannelItemRecord>(el.asObject(), c, "ChannelItemRecord")!! }!! },
        attachments = getElement("attachments", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<AttachmentInfo>(it.asObject(), context, "AttachmentInfo")!! } },
        externalId = getElement("externalId", json)?.let { it.asValue().asText2() },
        pending = getElement("pending", json)?.let { it.asValue().asBoolean() },
        arenaId = getElement("arenaId", json)!!.asValue().asText2(),
        id = getElement("id", json)!!.asValue().asText2(),
        archived = getElement("archived", json)!!.asValue().asBoolean(),
        temporaryId = getElement("temporaryId", json)?.let { it.asValue().asText2() },
        edited = getElement("edited", json)?.let { parseKDateTime(it) },
        pinned = getElement("pinned", json)?.let { it.asValue().asBoolean() },
        suggestedParticipants = getElement("suggestedParticipants", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! } },
        mentions = getElement("mentions", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<EntityMention>(it.asObject(), context, "EntityMention")!! } },
        channelId = getElement("channelId", json)?.let { it.asValue().asText2() },
        importerAppId = getElement("importerAppId", json)?.let { it.asValue().asText2() }
    )
}
