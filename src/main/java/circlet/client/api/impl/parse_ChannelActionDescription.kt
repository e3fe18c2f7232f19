/*
 * Builds a ChannelActionDescription. action is required text, globalRight is optional text that
 * becomes null when absent, and permitted and thread are required booleans. Any missing required
 * key throws at its `!!`.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelActionDescription
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ChannelActionDescription(reader: JsonElement, context: CallContext): ChannelActionDescription {
    val json = reader as JsonObject
    return ChannelActionDescription(
        action = getElement("action", json)!!.let { it.asValue().asText() },
        globalRight = getElement("globalRight", json)?.let { it.asValue().asText() },
        permitted = getElement("permitted", json)!!.let { it.asValue().asBoolean() },
        thread = getElement("thread", json)!!.let { it.asValue().asBoolean() }
    )
}
