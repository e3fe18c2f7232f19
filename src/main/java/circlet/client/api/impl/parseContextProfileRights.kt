/*
 * Reads a ContextProfileRights, whose single contexts field lists ContextWithProfileRights records
 * deserialized by the registry in array order.
 */
package circlet.client.api.impl

import circlet.client.api.ContextProfileRights
import circlet.client.api.ContextWithProfileRights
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

suspend fun parseContextProfileRights(reader: JsonElement, context: CallContext): ContextProfileRights {
    val json = reader as JsonObject
    // contexts is required and must be a JSON array. A missing key or a null registry result
    // throws NullPointerException.
    return ContextProfileRights(
        contexts = getElement("contexts", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<ContextWithProfileRights>(it.asObject(), context, "ContextWithProfileRights")!! } }
    )
}
