/*
 * Reads a maintenance action item from a JSON object into M2MaintenanceActionContent: the action
 * and details text and the success flag.
 */
package circlet.client.api.impl

import circlet.client.api.M2MaintenanceActionContent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_M2MaintenanceActionContent(reader: JsonElement, context: CallContext): M2MaintenanceActionContent {
    val json = reader as JsonObject
    // No field is optional, so any missing key throws through !! and a partial reply fails the
    // whole parse.
    return M2MaintenanceActionContent(
        action = getElement("action", json)!!.let { it.asValue().asText() },
        details = getElement("details", json)!!.let { it.asValue().asText() },
        success = getElement("success", json)!!.let { it.asValue().asBoolean() }
    )
}
