/*
 * Reads a SearchEntityModel from a JSON object. id (an integer), displayName and key are required,
 * while description, both flags and the fields list are optional.
 */
package circlet.client.api.impl

import circlet.client.api.search.SearchEntityModel
import circlet.client.api.search.SearchField
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_SearchEntityModel(reader: JsonElement, context: CallContext): SearchEntityModel {
    val json = reader as JsonObject
    // Each entry in fields is deserialized through the registry as a SearchField and must yield
    // non-null. An absent fields key gives null, whereas an empty array gives an empty list.
    return SearchEntityModel(
        id = getElement("id", json)!!.let { it.asValue().asInt() },
        displayName = getElement("displayName", json)!!.let { it.asValue().asText() },
        key = getElement("key", json)!!.let { it.asValue().asText() },
        description = getElement("description", json)?.let { it.asValue().asText() },
        isSearchable = getElement("isSearchable", json)?.let { it.asValue().asBoolean() },
        isSortable = getElement("isSortable", json)?.let { it.asValue().asBoolean() },
        fields = getElement("fields", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<SearchField>(it.asObject(), context, "SearchField")!! } }
    )
}
