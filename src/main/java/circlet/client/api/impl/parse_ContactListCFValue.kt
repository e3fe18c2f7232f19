/*
 * Decodes contact custom-field JSON: a list value as a required array of strings, the field's
 * parameters with an optional contact kind, and the kind itself. parse_ContactCFParameters passes
 * a present "contactKind" to parseTD_ContactKind. That function picks a TD_ContactKind case by the
 * object's "className" text, and reads the extra string that the PhoneNumber and Messenger cases
 * carry.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.ContactCFParameters
import circlet.client.api.fields.type.ContactListCFValue
import circlet.client.api.fields.type.TD_ContactKind
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

// Reads what serializeContactListCFValue writes.
suspend fun parse_ContactListCFValue(reader: JsonElement, context: CallContext): ContactListCFValue {
    // Each array item must be a primitive value. For example, ["a","b"] gives values of "a" and
    // "b" in that order, and [] gives an empty list.
    val json = reader as JsonObject
    return ContactListCFValue(
        values = getElement("values", json)!!.let { (it as JsonArray).elements().map { item -> item.asValue().asText() } }
    )
}

// Reads what the "ContactCFParameters" writer writes: no "contactKind" key for a null kind.
suspend fun parse_ContactCFParameters(reader: JsonElement, context: CallContext): ContactCFParameters {
    val json = reader as JsonObject
    return ContactCFParameters(
        contactKind = getElement("contactKind", json)?.let { parseTD_ContactKind(it) }
    )
}

// The kind as serializePolymorphic writes it; its class names stand in no registry.
fun parseTD_ContactKind(element: JsonElement): TD_ContactKind {
    val obj = element.asObject()
    // A missing className gives null, which falls to else. For example,
    // {"className":"PhoneNumber","phoneNumber":"123"} gives PhoneNumber("123"). An unknown name
    // makes error throw IllegalStateException.
    return when (val className = getElement("className", obj)?.asValue()?.asText()) {
        "Email" -> TD_ContactKind.Email
        "PhoneNumber" -> TD_ContactKind.PhoneNumber(getElement("phoneNumber", obj)!!.asValue().asText())
        "Link" -> TD_ContactKind.Link
        "Messenger" -> TD_ContactKind.Messenger(getElement("messenger", obj)!!.asValue().asText())
        else -> error("Unknown TD_ContactKind class: $className")
    }
}
