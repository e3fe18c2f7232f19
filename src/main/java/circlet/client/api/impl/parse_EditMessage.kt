/*
 * Parses EditMessage from the required text and id, an optional pending flag, and optional
 * attachments and mentions arrays. The registry deserializes the array elements as Attachment and
 * EntityMention.
 */
package circlet.client.api.impl

import circlet.client.api.Attachment
import circlet.client.api.EditMessage
import circlet.client.api.EntityMention
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_EditMessage(reader: JsonElement, context: CallContext): EditMessage {
    val json = reader as JsonObject
    // An absent attachments or mentions key yields null, while a present empty array yields an
    // empty list, so the two cases stay distinct. Every array element must be a JSON object.
    return EditMessage(
        pending = getElement("pending", json)?.let { it.asValue().asBoolean() },
        text = getElement("text", json)!!.let { it.asValue().asText() },
        id = getElement("id", json)!!.let { it.asValue().asText() },
        attachments = getElement("attachments", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<Attachment>(it.asObject(), context, "Attachment")!! } },
        mentions = getElement("mentions", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<EntityMention>(it.asObject(), context, "EntityMention")!! } }
    )
}
