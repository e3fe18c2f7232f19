/*
 * Builds a ProjectCFFilter from a required "values" array, deserializing each element through the
 * registry as a "ProjectCFInputValue" object.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.ProjectCFFilter
import circlet.client.api.fields.type.ProjectCFInputValue
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ProjectCFFilter(reader: JsonElement, context: CallContext): ProjectCFFilter {
    val json = reader as JsonObject
    // An empty values array gives an empty list. A missing array, or any element the registry
    // returns as null, throws.
    return ProjectCFFilter(
        values = getElement("values", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<ProjectCFInputValue>(it.asObject(), context, "ProjectCFInputValue")!! } }
    )
}
