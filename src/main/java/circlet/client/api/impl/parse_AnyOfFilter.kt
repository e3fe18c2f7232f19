/*
 * Reads an AnyOfFilter whose values key is a required array of objects, each deserialized by the
 * registry as AnyOfFilterValue.
 */
package circlet.client.api.impl

import circlet.client.api.search.AnyOfFilter
import circlet.client.api.search.AnyOfFilterValue
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_AnyOfFilter(reader: JsonElement, context: CallContext): AnyOfFilter {
    val json = reader as JsonObject
    // Element order is kept; a non-object element or a null registry result throws.
    return AnyOfFilter(
        values = getElement("values", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<AnyOfFilterValue>(it.asObject(), context, "AnyOfFilterValue")!! } }
    )
}
