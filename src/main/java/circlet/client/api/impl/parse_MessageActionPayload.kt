/*
 * Builds a MessageActionPayload from a JSON object. The action id and value, user id and team id
 * are required strings, the message is deserialized through the registry as MessageContext, and
 * description is optional.
 */
package circlet.client.api.impl

import circlet.client.api.apps.MessageActionPayload
import circlet.client.api.apps.MessageContext
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_MessageActionPayload(reader: JsonElement, context: CallContext): MessageActionPayload {
    val json = reader as JsonObject
    // message must be present and must be an object for asObject. If the registry returns null for
    // it, the !! throws before userId and teamId are read.
    return MessageActionPayload(
        actionId = getElement("actionId", json)!!.let { it.asValue().asText() },
        actionValue = getElement("actionValue", json)!!.let { it.asValue().asText() },
        message = getElement("message", json)!!.let { context.registry.deserialize<MessageContext>(it.asObject(), context, "MessageContext")!! },
        userId = getElement("userId", json)!!.let { it.asValue().asText() },
        teamId = getElement("teamId", json)!!.let { it.asValue().asText() },
        description = getElement("description", json)?.let { it.asValue().asText() }
    )
}
