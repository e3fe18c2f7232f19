/*
 * Builds an UnfurlActionPayload from JSON. It has six required fields, five of them strings and
 * "context" a nested object deserialized by the registry as ApplicationUnfurlContext, plus an
 * optional description.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationUnfurlContext
import circlet.client.api.apps.UnfurlActionPayload
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_UnfurlActionPayload(reader: JsonElement, context: CallContext): UnfurlActionPayload {
    val json = reader as JsonObject
    // The payload's "context" field shares its name with the function's context parameter. Inside
    // the lambda for the "context" argument, context still refers to the parameter, because a
    // named argument adds no variable to scope. Any missing key other than description throws at
    // its !!.
    return UnfurlActionPayload(
        actionId = getElement("actionId", json)!!.let { it.asValue().asText() },
        actionValue = getElement("actionValue", json)!!.let { it.asValue().asText() },
        link = getElement("link", json)!!.let { it.asValue().asText() },
        context = getElement("context", json)!!.let { context.registry.deserialize<ApplicationUnfurlContext>(it.asObject(), context, "ApplicationUnfurlContext")!! },
        messageId = getElement("messageId", json)!!.let { it.asValue().asText() },
        channelId = getElement("channelId", json)!!.let { it.asValue().asText() },
        description = getElement("description", json)?.let { it.asValue().asText() }
    )
}
