/*
 * Builds a ChannelItemSnapshot from a JSON object. id, text, author, created and time are
 * required, while channelId, details, attachments, mentions and projectedItem are null when
 * absent.
 */
package circlet.client.api.impl

import circlet.client.api.AttachmentInfo
import circlet.client.api.CPrincipal
import circlet.client.api.ChannelItemSnapshot
import circlet.client.api.EntityMention
import circlet.client.api.M2ItemContentDetails
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement
import circlet.platform.api.services.impl.parseKDateTime

suspend fun parse_ChannelItemSnapshot(reader: JsonElement, context: CallContext): ChannelItemSnapshot {
    val json = reader as JsonObject
    // Unlike the ChannelItemRecord parser, every nested value here is built inline with
    // registry.deserialize on asObject, and none goes through deserializeRef. projectedItem is
    // parsed again under "ChannelItemSnapshot", so a snapshot can hold another snapshot. created
    // goes through parseKDateTime and time stays a Long.
    return ChannelItemSnapshot(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        channelId = getElement("channelId", json)?.let { it.asValue().asText() },
        text = getElement("text", json)!!.let { it.asValue().asText() },
        details = getElement("details", json)?.let { context.registry.deserialize<M2ItemContentDetails>(it.asObject(), context, "M2ItemContentDetails")!! },
        author = getElement("author", json)!!.let { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! },
        created = getElement("created", json)!!.let { parseKDateTime(it) },
        time = getElement("time", json)!!.let { it.asValue().asLong() },
        attachments = getElement("attachments", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<AttachmentInfo>(it.asObject(), context, "AttachmentInfo")!! } },
        mentions = getElement("mentions", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<EntityMention>(it.asObject(), context, "EntityMention")!! } },
        projectedItem = getElement("projectedItem", json)?.let { context.registry.deserialize<ChannelItemSnapshot>(it.asObject(), context, "ChannelItemSnapshot")!! }
    )
}
