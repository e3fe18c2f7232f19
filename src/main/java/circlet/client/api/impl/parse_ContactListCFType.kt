/*
 * Returns a new ContactListCFType whatever the element holds. Nothing is read from the JSON or the
 * call context.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.ContactListCFType
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_ContactListCFType(reader: JsonElement, context: CallContext): ContactListCFType {
    return ContactListCFType()
}
