/*
 * Reads a NewMessage from a JSON object. It holds text, a temporary id and a pending flag, plus
 * optional attachments, draft tag, postpone id and mentions.
 */
package circlet.client.api.impl

import circlet.client.api.Attachment
import circlet.client.api.EntityMention
import circlet.client.api.NewMessage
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

suspend fun parseNewMessage(reader: JsonElement, context: CallContext): NewMessage {
    val json = reader as JsonObject
    // text, temporaryId and pending are required, and pending must be a JSON boolean. A missing
    // attachments or mentions property gives null, not an empty list. When present, each element
    // is deserialized by the registry as "Attachment" or "EntityMention" in JSON order, and a null
    // result fails at its !!. A missing draftTag or postponeId stays null.
    return NewMessage(
        text = getElement("text", json)!!.asValue().asText2(),
        temporaryId = getElement("temporaryId", json)!!.asValue().asText2(),
        attachments = getElement("attachments", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<Attachment>(it.asObject(), context, "Attachment")!! } },
        pending = getElement("pending", json)!!.asValue().asBoolean(),
        draftTag = getElement("draftTag", json)?.let { it.asValue().asText2() },
        postponeId = getElement("postponeId", json)?.let { it.asValue().asText2() },
        mentions = getElement("mentions", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<EntityMention>(it.asObject(), context, "EntityMention")!! } }
    )
}
