/*
 * Builds OrgSettings from the required availableRightsCodes array, reading each item as text and
 * keeping array order.
 */
package circlet.client.api.impl

import circlet.client.api.OrgSettings
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_OrgSettings(reader: JsonElement, context: CallContext): OrgSettings {
    val json = reader as JsonObject
    // Each item must be a scalar value. An empty array gives an empty list of codes, and a missing
    // key throws.
    return OrgSettings(
        availableRightsCodes = getElement("availableRightsCodes", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText() } }
    )
}
