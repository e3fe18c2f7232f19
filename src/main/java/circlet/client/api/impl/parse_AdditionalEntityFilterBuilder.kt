/*
 * Reads an AdditionalEntityFilterBuilder whose single field is the required query text.
 */
package circlet.client.api.impl

import circlet.client.api.AdditionalEntityFilterBuilder
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_AdditionalEntityFilterBuilder(reader: JsonElement, context: CallContext): AdditionalEntityFilterBuilder {
    val json = reader as JsonObject
    // A missing query key throws a NullPointerException via !! instead of yielding an empty
    // filter.
    return AdditionalEntityFilterBuilder(
        query = getElement("query", json)!!.let { it.asValue().asText() }
    )
}
