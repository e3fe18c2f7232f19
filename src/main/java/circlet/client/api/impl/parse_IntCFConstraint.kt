/*
 * Builds an IntCFConstraint in which min, max and message are all optional and null when absent.
 * Nothing here checks their order, so min 10 with max 5 passes as read.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.IntCFConstraint
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_IntCFConstraint(reader: JsonElement, context: CallContext): IntCFConstraint {
    val json = reader as JsonObject
    return IntCFConstraint(
        min = getElement("min", json)?.let { it.asValue().asInt() },
        max = getElement("max", json)?.let { it.asValue().asInt() },
        message = getElement("message", json)?.let { it.asValue().asText() }
    )
}
