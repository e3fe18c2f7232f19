/*
 * Reads a CProductUpdates object. currentVersion goes to parse_CProductVersion, each updates entry
 * is deserialized by the registry as a CProductRelease, and updatesCheckEnabled is read as a
 * boolean.
 */
package circlet.client.api.impl

import circlet.client.api.CProductRelease
import circlet.client.api.CProductUpdates
import circlet.client.api.CProductVersion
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

suspend fun parseCProductUpdates(reader: JsonElement, context: CallContext): CProductUpdates {
    val json = reader as JsonObject
    // All three keys are required, and an absent key or a null release from the registry throws
    // through !!. The updates list keeps the array's order.
    return CProductUpdates(
        currentVersion = getElement("currentVersion", json)!!.let { parse_CProductVersion(it) },
        updates = getElement("updates", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<CProductRelease>(it.asObject(), context, "CProductRelease")!! } },
        updatesCheckEnabled = getElement("updatesCheckEnabled", json)!!.asValue().asBoolean()
    )
}
