/*
 * Reads the required text query into a TextQueryFilter; the context is unused.
 */
package circlet.client.api.impl

import circlet.client.api.search.TextQueryFilter
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_TextQueryFilter(reader: JsonElement, context: CallContext): TextQueryFilter {
    // A missing query throws NullPointerException rather than defaulting to an empty string.
    val json = reader as JsonObject
    return TextQueryFilter(
        query = getElement("query", json)!!.let { it.asValue().asText() }
    )
}
