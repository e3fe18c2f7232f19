/*
 * Builds a MessagePayload. message is deserialized by the registry as a MessageContext, actionId
 * and actionValue are required text, and description is optional text.
 */
package circlet.client.api.impl

import circlet.client.api.apps.MessageContext
import circlet.client.api.apps.MessagePayload
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_MessagePayload(reader: JsonElement, context: CallContext): MessagePayload {
    val json = reader as JsonObject
    // Named arguments are evaluated in the order written, so message is read first and its absence
    // throws before actionId or actionValue are checked.
    return MessagePayload(
        message = getElement("message", json)!!.let { context.registry.deserialize<MessageContext>(it.asObject(), context, "MessageContext")!! },
        actionId = getElement("actionId", json)!!.let { it.asValue().asText() },
        actionValue = getElement("actionValue", json)!!.let { it.asValue().asText() },
        description = getElement("description", json)?.let { it.asValue().asText() }
    )
}
