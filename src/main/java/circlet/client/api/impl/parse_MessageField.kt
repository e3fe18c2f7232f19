/*
 * Builds a MessageField from a JSON object with two required strings, name and value; if either is
 * absent, the !! throws.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MessageField
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_MessageField(reader: JsonElement, context: CallContext): MessageField {
    val json = reader as JsonObject
    return MessageField(
        name = getElement("name", json)!!.let { it.asValue().asText() },
        value = getElement("value", json)!!.let { it.asValue().asText() }
    )
}
