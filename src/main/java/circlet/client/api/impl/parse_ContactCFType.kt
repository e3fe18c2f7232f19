/*
 * Returns a new ContactCFType without reading the element or the context, so any JSON input is
 * accepted.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.ContactCFType
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_ContactCFType(reader: JsonElement, context: CallContext): ContactCFType {
    return ContactCFType()
}
