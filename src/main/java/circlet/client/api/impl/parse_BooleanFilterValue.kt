/*
 * Builds a BooleanFilterValue whose value is optional, so a missing key gives null. This differs
 * from BooleanCFValue, where the same key is required.
 */
package circlet.client.api.impl

import circlet.client.api.search.BooleanFilterValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_BooleanFilterValue(reader: JsonElement, context: CallContext): BooleanFilterValue {
    val json = reader as JsonObject
    return BooleanFilterValue(
        value = getElement("value", json)?.let { it.asValue().asBoolean() }
    )
}
