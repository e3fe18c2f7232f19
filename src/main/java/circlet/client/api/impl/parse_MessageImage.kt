/*
 * Builds a MessageImage whose only field, the required url, is read as text.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MessageImage
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_MessageImage(reader: JsonElement, context: CallContext): MessageImage {
    // The cast throws if reader is not a JSON object, and a missing url throws at the !!
    // assertion.
    val json = reader as JsonObject
    return MessageImage(
        url = getElement("url", json)!!.let { it.asValue().asText() }
    )
}
