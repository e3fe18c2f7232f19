/*
 * Builds an HA_RequestSnapshot from a JSON object. Plain text keys are read directly, and both
 * parameter lists go element by element through parseHA_FieldSnapshot. The value goes through the
 * registry under "HA_ValueSnapshot", and the partials go through parseHA_PartialSnapshot. "value",
 * "partials" and "pageInfo" may be absent and then become null; every other key is required.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.httpApi.HA_FieldSnapshot
import circlet.platform.api.httpApi.HA_PartialSnapshot
import circlet.platform.api.httpApi.HA_RequestSnapshot
import circlet.platform.api.httpApi.HA_ValueSnapshot
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement
import circlet.platform.api.toKotlinXDateTime
import runtime.json.asLong

suspend fun parse_HA_RequestSnapshot(reader: JsonElement, context: CallContext): HA_RequestSnapshot {
    val json = reader as JsonObject
    // pageInfo is a nested object read as a Pair of a required int "first" and an optional text
    // "second", so {"first": 3} gives Pair(3, null). The timestamp is read with asLong on the
    // element itself, not through asValue, before toKotlinXDateTime converts it.
    return HA_RequestSnapshot(
        resourceId = getElement("resourceId", json)!!.let { it.asValue().asText() },
        endpointKey = getElement("endpointKey", json)!!.let { it.asValue().asText() },
        pathParameters = getElement("pathParameters", json)!!.let { (it as JsonArray).elements().map { parseHA_FieldSnapshot(it, context) } },
        queryParameters = getElement("queryParameters", json)!!.let { (it as JsonArray).elements().map { parseHA_FieldSnapshot(it, context) } },
        value = getElement("value", json)?.let { context.registry.deserialize<HA_ValueSnapshot>(it.asObject(), context, "HA_ValueSnapshot")!! },
        partials = getElement("partials", json)?.let { (it as JsonArray).elements().map { parseHA_PartialSnapshot(it, context) } },
        timestamp = getElement("timestamp", json)!!.let { it.asLong().toKotlinXDateTime() },
        pageInfo = getElement("pageInfo", json)?.let { it.asObject().let { p -> Pair(getElement("first", p)!!.let { it.asValue().asInt() }, getElement("second", p)?.let { it.asValue().asText() }) } },
        httpMethod = getElement("httpMethod", json)!!.let { it.asValue().asText() }
    )
}
