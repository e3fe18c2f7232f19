/*
 * Reads a DashboardStateRecord from JSON, using asText rather than asText2 for its strings. id,
 * arenaId and archived are required; temporaryId and itemsLayout are optional.
 */
package circlet.client.api.impl

import circlet.client.api.dashboard.DashboardItemState
import circlet.client.api.dashboard.DashboardStateRecord
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_DashboardStateRecord(reader: JsonElement, context: CallContext): DashboardStateRecord {
    val json = reader as JsonObject
    // itemsLayout is a nested array whose cells go through the registry as DashboardItemState, so
    // [[x], [y, z]] yields rows of one and two states. A cell for which the registry returns null
    // throws from !!.
    return DashboardStateRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() },
        temporaryId = getElement("temporaryId", json)?.let { it.asValue().asText() },
        itemsLayout = getElement("itemsLayout", json)?.let { (it as JsonArray).elements().map { (it as JsonArray).elements().map { context.registry.deserialize<DashboardItemState>(it.asObject(), context, "DashboardItemState")!! } } }
    )
}
