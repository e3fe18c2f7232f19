/*
 * Builds a StringCFFilter from its single required query text. A missing query throws
 * NullPointerException at the !! before construction.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.StringCFFilter
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_StringCFFilter(reader: JsonElement, context: CallContext): StringCFFilter {
    val json = reader as JsonObject
    return StringCFFilter(
        query = getElement("query", json)!!.let { it.asValue().asText() }
    )
}
