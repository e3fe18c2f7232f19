/*
 * Reads a search field's required display name, type key and field id. The type key is parsed by
 * parse_ExtendedTypeKey with the call context, and the other two are text.
 */
package circlet.client.api.impl

import circlet.client.api.search.CustomSearchField
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

// Reads what serializeCustomSearchField writes.
suspend fun parse_CustomSearchField(reader: JsonElement, context: CallContext): CustomSearchField {
    val json = reader as JsonObject
    return CustomSearchField(
        displayName = getElement("displayName", json)!!.let { it.asValue().asText() },
        typeKey = getElement("typeKey", json)!!.let { parse_ExtendedTypeKey(it, context) },
        fieldId = getElement("fieldId", json)!!.let { it.asValue().asText() }
    )
}
