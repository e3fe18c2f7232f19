/*
 * Builds a DocumentAccessRecipientIdentifier from a JSON object; both fields are optional and each
 * is handed to the context's registry under its own type name.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentAccessRecipientIdentifier
import circlet.client.api.DocumentSharingAccessType
import circlet.client.api.PermissionsRecipientIdentifier
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

suspend fun parseDocumentAccessRecipientIdentifier(reader: JsonElement, context: CallContext): DocumentAccessRecipientIdentifier {
    val json = reader as JsonObject
    // An absent key leaves the field null; a present one is converted with asObject and
    // deserialized, and a null result from the registry makes !! throw NullPointerException.
    return DocumentAccessRecipientIdentifier(
        accessType = getElement("accessType", json)?.let { context.registry.deserialize<DocumentSharingAccessType>(it.asObject(), context, "DocumentSharingAccessType")!! },
        recipientIdentifier = getElement("recipientIdentifier", json)?.let { context.registry.deserialize<PermissionsRecipientIdentifier>(it.asObject(), context, "PermissionsRecipientIdentifier")!! }
    )
}
