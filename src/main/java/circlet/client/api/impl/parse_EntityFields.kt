/*
 * Parses EntityFields from a required entityKey text and a required fields array, whose elements
 * the registry deserializes as SearchField.
 */
package circlet.client.api.impl

import circlet.client.api.search.EntityFields
import circlet.client.api.search.SearchField
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_EntityFields(reader: JsonElement, context: CallContext): EntityFields {
    val json = reader as JsonObject
    // An empty fields array gives an empty list, and a fields value that is not an array fails the
    // JsonArray cast.
    return EntityFields(
        entityKey = getElement("entityKey", json)!!.let { it.asValue().asText() },
        fields = getElement("fields", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<SearchField>(it.asObject(), context, "SearchField")!! } }
    )
}
