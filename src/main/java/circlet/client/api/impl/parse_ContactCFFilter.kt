/*
 * Reads the required "query" text of a ContactCFFilter from a JSON object. A missing key throws at
 * the !!, and a non-object element fails the cast.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.ContactCFFilter
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ContactCFFilter(reader: JsonElement, context: CallContext): ContactCFFilter {
    val json = reader as JsonObject
    return ContactCFFilter(
        query = getElement("query", json)!!.let { it.asValue().asText() }
    )
}
