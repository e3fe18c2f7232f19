/*
 * Pairs a required selector string with a required Boolean value, read from a JSON object into
 * SBoolean.
 */
package circlet.client.api.impl

import circlet.client.api.SBoolean
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_SBoolean(reader: JsonElement, context: CallContext): SBoolean {
    val json = reader as JsonObject
    // selector is read first, so when both keys are missing the failure is on selector; the
    // context is not used.
    return SBoolean(
        selector = getElement("selector", json)!!.let { it.asValue().asText() },
        value = getElement("value", json)!!.let { it.asValue().asBoolean() }
    )
}
