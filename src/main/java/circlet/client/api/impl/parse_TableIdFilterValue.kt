/*
 * Wraps the optional text under key "id" as the tableId of a TableIdFilterValue.
 */
package circlet.client.api.impl

import circlet.client.api.search.TableIdFilterValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_TableIdFilterValue(reader: JsonElement, context: CallContext): TableIdFilterValue {
    // A missing "id" gives tableId = null rather than an error.
    val json = reader as JsonObject
    return TableIdFilterValue(
        tableId = getElement("id", json)?.let { it.asValue().asText() }
    )
}
