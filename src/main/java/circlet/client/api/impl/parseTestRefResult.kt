/*
 * Builds a TestRefResult whose only field, dataList, is a required array of TestRefData
 * references, each resolved through context.registry.deserializeRef in array order.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.compat.TestRefData
import circlet.client.api.compat.TestRefResult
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
 * A missing dataList throws before any element is read, and a reference that deserializeRef leaves
 * null also throws.
 */
suspend fun parseTestRefResult(reader: JsonElement, context: CallContext): TestRefResult {
    val json = reader as JsonObject
    return TestRefResult(
        dataList = getElement("dataList", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TestRefData>(it, context) { el, c -> c.registry.deserialize<TestRefData>(el.asObject(), c, "TestRefData")!! }!! } }
    )
}
