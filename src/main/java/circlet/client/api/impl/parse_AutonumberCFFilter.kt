/*
 * Reads an AutonumberCFFilter from a JSON object whose only field, the query text, is required.
 * The !! throws if "query" is missing.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.AutonumberCFFilter
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_AutonumberCFFilter(reader: JsonElement, context: CallContext): AutonumberCFFilter {
    val json = reader as JsonObject
    return AutonumberCFFilter(
        query = getElement("query", json)!!.let { it.asValue().asText() }
    )
}
