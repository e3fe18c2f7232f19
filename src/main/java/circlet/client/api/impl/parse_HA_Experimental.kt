/*
 * Builds an HA_Experimental from a JSON object with only its optional "message" text, which is
 * null when the key is absent; input that is not an object fails the cast.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HA_Experimental
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_HA_Experimental(reader: JsonElement, context: CallContext): HA_Experimental {
    val json = reader as JsonObject
    return HA_Experimental(
        message = getElement("message", json)?.let { it.asValue().asText() }
    )
}
