/*
 * Reads an HA_Resource whose path goes through parseHaPath and whose endpoints go through
 * parseHaEndpoint. Its parent goes through the registry's ref reader, which is given this same
 * function for inlined records.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HA_Resource
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

/**
 * Reads an HA_Resource in the form serializeHA_Resource writes it; the parent comes as a full id
 * or an inlined record.
 */
suspend fun parse_HA_Resource(reader: JsonElement, context: CallContext): HA_Resource {
    val json = reader as JsonObject
    // Only "parent" is optional, and a null parent ends the chain. An inlined parent is read by
    // parse_HA_Resource again, so nested parents recurse one level each. Any other missing key
    // throws from !!.
    return HA_Resource(
        id = getElement("id", json)!!.asValue().asText(),
        arenaId = getElement("arenaId", json)!!.asValue().asText(),
        path = parseHaPath(getElement("path", json)!!, context),
        displaySingular = getElement("displaySingular", json)!!.asValue().asText(),
        displayPlural = getElement("displayPlural", json)!!.asValue().asText(),
        parent = getElement("parent", json)?.let { context.registry.deserializeRef<HA_Resource>(it, context) { el, c -> parse_HA_Resource(el, c) }!! },
        endpoints = getElement("endpoints", json)!!.let { (it as JsonArray).elements().map { parseHaEndpoint(it, context) } }
    )
}
