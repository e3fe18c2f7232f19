/*
 * Builds a DashboardItemData from a JSON object holding its name and enabled flag.
 */
package circlet.client.api.impl

import circlet.client.api.dashboard.DashboardItemData
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

suspend fun parseDashboardItemData(reader: JsonElement, context: CallContext): DashboardItemData {
    // A non-object input fails here with ClassCastException before any field is read.
    val json = reader as JsonObject
    // Both keys are required: a missing one makes !! throw NullPointerException.
    return DashboardItemData(
        name = getElement("name", json)!!.asValue().asText2(),
        isEnabled = getElement("isEnabled", json)!!.asValue().asBoolean()
    )
}
