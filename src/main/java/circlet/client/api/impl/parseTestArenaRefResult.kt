/*
 * Builds a TestArenaRefResult from a single SampleArenaRecord reference and a list of them. Each
 * is resolved through context.registry.deserializeRef, given a lambda that can deserialize a full
 * SampleArenaRecord.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.compat.SampleArenaRecord
import circlet.client.api.compat.TestArenaRefResult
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

/**
 * Both fields are required. A reference that resolves to null throws, whether single or inside the
 * list, so the list never holds nulls.
 */
suspend fun parseTestArenaRefResult(reader: JsonElement, context: CallContext): TestArenaRefResult {
    val json = reader as JsonObject
    return TestArenaRefResult(
        ref = getElement("ref", json)!!.let { context.registry.deserializeRef<SampleArenaRecord>(it, context) { el, c -> c.registry.deserialize<SampleArenaRecord>(el.asObject(), c, "SampleArenaRecord")!! }!! },
        listOfRefs = getElement("listOfRefs", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<SampleArenaRecord>(it, context) { el, c -> c.registry.deserialize<SampleArenaRecord>(el.asObject(), c, "SampleArenaRecord")!! }!! } }
    )
}
