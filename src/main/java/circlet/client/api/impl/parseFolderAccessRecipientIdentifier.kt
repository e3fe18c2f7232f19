/*
 * Builds a FolderAccessRecipientIdentifier from a JSON object with an optional access type and an
 * optional recipient identifier, both deserialized by the registry.
 */
package circlet.client.api.impl

import circlet.client.api.FolderAccessRecipientIdentifier
import circlet.client.api.FolderSharingAccessType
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

suspend fun parseFolderAccessRecipientIdentifier(reader: JsonElement, context: CallContext): FolderAccessRecipientIdentifier {
    val json = reader as JsonObject
    // The identifier is read from the key "recipient" as a PermissionsRecipientIdentifier, whereas
    // parseDocumentAccessRecipientIdentifier reads "recipientIdentifier"; a present value that
    // deserializes to null throws.
    return FolderAccessRecipientIdentifier(
        access = getElement("access", json)?.let { context.registry.deserialize<FolderSharingAccessType>(it.asObject(), context, "FolderSharingAccessType")!! },
        recipient = getElement("recipient", json)?.let { context.registry.deserialize<PermissionsRecipientIdentifier>(it.asObject(), context, "PermissionsRecipientIdentifier")!! }
    )
}
