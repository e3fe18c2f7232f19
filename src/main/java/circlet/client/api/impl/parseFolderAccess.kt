/*
 * Builds a FolderAccess from a JSON object whose only field is an optional array of recipients.
 */
package circlet.client.api.impl

import circlet.client.api.FolderAccess
import circlet.client.api.FolderAccessRecipient
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parseFolderAccess(reader: JsonElement, context: CallContext): FolderAccess {
    val json = reader as JsonObject
    // An absent recipients key gives null and an empty array gives an empty list; each element
    // goes through registry.deserialize as FolderAccessRecipient and must not come back null.
    return FolderAccess(
        recipients = getElement("recipients", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<FolderAccessRecipient>(it.asObject(), context, "FolderAccessRecipient")!! } }
    )
}
