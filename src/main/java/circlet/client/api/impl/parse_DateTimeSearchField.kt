/*
 * Reads a DateTimeSearchField from a JSON object in which both key and displayName are required
 * text. If either is missing, the !! throws NullPointerException before the object is built.
 */
package circlet.client.api.impl

import circlet.client.api.search.DateTimeSearchField
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_DateTimeSearchField(reader: JsonElement, context: CallContext): DateTimeSearchField {
    val json = reader as JsonObject
    return DateTimeSearchField(
        key = getElement("key", json)!!.let { it.asValue().asText() },
        displayName = getElement("displayName", json)!!.let { it.asValue().asText() }
    )
}
