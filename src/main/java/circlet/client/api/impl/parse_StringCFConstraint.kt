/*
 * Builds a StringCFConstraint in which all four fields are optional: min and max as integers,
 * pattern and message as text.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.StringCFConstraint
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_StringCFConstraint(reader: JsonElement, context: CallContext): StringCFConstraint {
    val json = reader as JsonObject
    // An empty object yields a constraint with every field null. min and max are copied as given,
    // e.g. min 5 with max 2 passes through unchanged.
    return StringCFConstraint(
        min = getElement("min", json)?.let { it.asValue().asInt() },
        max = getElement("max", json)?.let { it.asValue().asInt() },
        pattern = getElement("pattern", json)?.let { it.asValue().asText() },
        message = getElement("message", json)?.let { it.asValue().asText() }
    )
}
