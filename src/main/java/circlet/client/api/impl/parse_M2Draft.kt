/*
 * Builds an M2Draft from a JSON object. Text, number and flag fields are read as values, and each
 * entry of the attachments array goes through the registry as an "AttachmentInfo" object, in array
 * order.
 */
package circlet.client.api.impl

import circlet.client.api.AttachmentInfo
import circlet.client.api.chat.CImplicitArenaId
import circlet.client.api.chat.ChannelKey
import circlet.client.api.chat.M2Draft
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_M2Draft(reader: JsonElement, context: CallContext): M2Draft {
    val json = reader as JsonObject
    // channelId, contactKey and parentId become null when their keys are absent; every other key
    // is required and throws through !! when missing. version and time are read as Long values. An
    // empty attachments array gives an empty list. A null registry result for any one attachment
    // throws, so the whole draft fails to parse.
    return M2Draft(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        message = getElement("message", json)!!.let { it.asValue().asText() },
        clientText = getElement("clientText", json)!!.let { it.asValue().asText() },
        attachments = getElement("attachments", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<AttachmentInfo>(it.asObject(), context, "AttachmentInfo")!! } },
        version = getElement("version", json)!!.let { it.asValue().asLong() },
        time = getElement("time", json)!!.let { it.asValue().asLong() },
        tag = getElement("tag", json)!!.let { it.asValue().asText() },
        channelId = getElement("channelId", json)?.let { it.asValue().asText() },
        contactKey = getElement("contactKey", json)?.let { it.asValue().asText() },
        parentId = getElement("parentId", json)?.let { it.asValue().asText() },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
