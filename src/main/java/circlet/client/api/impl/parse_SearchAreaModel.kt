/*
 * Turns a JSON object into a SearchAreaModel. key, parentGroups and entityKey must be present, and
 * every other field becomes null when absent. The two nested filter objects go to the call
 * context's registry under a fixed type name, and the registry decides their concrete class.
 */
package circlet.client.api.impl

import circlet.client.api.FTSQueryFilter
import circlet.client.api.FTSQueryFilterBuilder
import circlet.client.api.SearchAreaModel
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

suspend fun parse_SearchAreaModel(reader: JsonElement, context: CallContext): SearchAreaModel {
    val json = reader as JsonObject
    // Arguments are evaluated top to bottom, so the first missing required key is the one that
    // throws. parentGroups keeps array order, e.g. ["a","b"] becomes listOf("a","b"), and a
    // non-array value there throws ClassCastException. A filter or filterBuilder that is present
    // must deserialize to non-null.
    return SearchAreaModel(
        key = getElement("key", json)!!.let { it.asValue().asText() },
        displayName = getElement("displayName", json)?.let { it.asValue().asText() },
        parentGroups = getElement("parentGroups", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText() } },
        filter = getElement("filter", json)?.let { context.registry.deserialize<FTSQueryFilter>(it.asObject(), context, "FTSQueryFilter")!! },
        filterBuilder = getElement("filterBuilder", json)?.let { context.registry.deserialize<FTSQueryFilterBuilder>(it.asObject(), context, "FTSQueryFilterBuilder")!! },
        entityKey = getElement("entityKey", json)!!.let { it.asValue().asBoolean() },
        enabledFeatureName = getElement("enabledFeatureName", json)?.let { it.asValue().asText() },
        disabledFeatureName = getElement("disabledFeatureName", json)?.let { it.asValue().asText() },
        additional = getElement("additional", json)?.let { it.asValue().asBoolean() },
        reorderOnClient = getElement("reorderOnClient", json)?.let { it.asValue().asBoolean() }
    )
}
