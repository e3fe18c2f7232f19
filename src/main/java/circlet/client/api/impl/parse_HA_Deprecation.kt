/*
 * Reads an HA_Deprecation holding one required message text.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HA_Deprecation
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_HA_Deprecation(reader: JsonElement, context: CallContext): HA_Deprecation {
    val json = reader as JsonObject
    // A missing message key makes the !! throw NullPointerException.
    return HA_Deprecation(
        message = getElement("message", json)!!.let { it.asValue().asText() }
    )
}
