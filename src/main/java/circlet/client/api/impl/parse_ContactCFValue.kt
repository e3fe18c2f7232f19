/*
 * Reads the optional "value" text into a ContactCFValue. An absent key gives a null value rather
 * than an error.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.ContactCFValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ContactCFValue(reader: JsonElement, context: CallContext): ContactCFValue {
    val json = reader as JsonObject
    return ContactCFValue(
        value = getElement("value", json)?.let { it.asValue().asText() }
    )
}
