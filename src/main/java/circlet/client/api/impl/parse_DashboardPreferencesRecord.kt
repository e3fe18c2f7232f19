/*
 * Reads a DashboardPreferencesRecord from JSON. id, arenaId and archived are required, while
 * temporaryId, the data grid and the container type may be absent and then stay null. Each cell of
 * data goes through parseDashboardItemData, and type is matched by name against
 * DashboardContainerType.
 */
package circlet.client.api.impl

import circlet.client.api.DashboardContainerType
import circlet.client.api.dashboard.DashboardItemData
import circlet.client.api.dashboard.DashboardPreferencesRecord
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_DashboardPreferencesRecord(reader: JsonElement, context: CallContext): DashboardPreferencesRecord {
    val json = reader as JsonObject
    // data is an array of arrays and keeps both levels, so [[a, b], [c]] becomes two rows of sizes
    // 2 and 1 in the same order. An unknown type name makes enumValueOf throw
    // IllegalArgumentException.
    return DashboardPreferencesRecord(
        id = getElement("id", json)!!.asValue().asText2(),
        arenaId = getElement("arenaId", json)!!.asValue().asText2(),
        archived = getElement("archived", json)!!.asValue().asBoolean(),
        temporaryId = getElement("temporaryId", json)?.let { it.asValue().asText2() },
        data = getElement("data", json)?.let { (it as JsonArray).elements().map { (it as JsonArray).elements().map { parseDashboardItemData(it, context) } } },
        type = getElement("type", json)?.let { enumValueOf<DashboardContainerType>(it.asValue().asText2()) }
    )
}
