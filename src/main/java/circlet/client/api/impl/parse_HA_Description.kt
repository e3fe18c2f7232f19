/*
 * Reads an HA_Description holding one required text value.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HA_Description
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_HA_Description(reader: JsonElement, context: CallContext): HA_Description {
    val json = reader as JsonObject
    // A missing text key makes the !! throw NullPointerException.
    return HA_Description(
        text = getElement("text", json)!!.let { it.asValue().asText() }
    )
}
