/*
 * Builds an HA_NestedResourcesRecord from a JSON object in which all three keys are required. Each
 * nested resource goes through the registry's ref reader, which is given parse_HA_Resource for any
 * element sent as a full record.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HA_NestedResourcesRecord
import circlet.platform.api.httpApi.HA_Resource
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

// Reads what serializeHA_NestedResourcesRecord writes: the nested resources as refs.
suspend fun parse_HA_NestedResourcesRecord(reader: JsonElement, context: CallContext): HA_NestedResourcesRecord {
    val json = reader as JsonObject
    // A missing key, or an element the ref reader returns null for, throws a NullPointerException
    // from !!. An empty array gives an empty list.
    return HA_NestedResourcesRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        nestedResources = getElement("nestedResources", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<HA_Resource>(it, context) { el, c -> parse_HA_Resource(el, c) }!! } },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
