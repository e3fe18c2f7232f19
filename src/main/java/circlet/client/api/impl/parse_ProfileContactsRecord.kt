/*
 * Converts a JSON object into a ProfileContactsRecord with an id, an arenaId, an optional
 * languages text and four required arrays. Emails are parsed by parse_TD_ProfileEmail, while
 * phones, messengers and links are read as plain text values.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileContactsRecord
import circlet.client.api.TD_ProfileEmail
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ProfileContactsRecord(reader: JsonElement, context: CallContext): ProfileContactsRecord {
    val json = reader as JsonObject
    // The four arrays are collected into Kotlin arrays with toTypedArray, not into lists. An empty
    // JSON array gives an empty array, and a missing key throws at !!.
    return ProfileContactsRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        emails = getElement("emails", json)!!.let { (it as JsonArray).elements().map { parse_TD_ProfileEmail(it) }.toTypedArray() },
        phones = getElement("phones", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText() }.toTypedArray() },
        messengers = getElement("messengers", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText() }.toTypedArray() },
        links = getElement("links", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText() }.toTypedArray() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() },
        languages = getElement("languages", json)?.let { it.asValue().asText() }
    )
}
