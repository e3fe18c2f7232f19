/*
 * Builds a FolderAccessRecipient from a JSON object: an optional access type and recipient, each
 * deserialized by the registry, and a required inherited flag.
 */
package circlet.client.api.impl

import circlet.client.api.FolderAccessRecipient
import circlet.client.api.FolderSharingAccessType
import circlet.client.api.PermissionsRecipient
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

suspend fun parseFolderAccessRecipient(reader: JsonElement, context: CallContext): FolderAccessRecipient {
    val json = reader as JsonObject
    // The JSON key for the access type is "access", not "accessType" as in
    // parseDocumentAccessRecipient. An absent optional key leaves null, and a missing inherited
    // key throws NullPointerException.
    return FolderAccessRecipient(
        access = getElement("access", json)?.let { context.registry.deserialize<FolderSharingAccessType>(it.asObject(), context, "FolderSharingAccessType")!! },
        recipient = getElement("recipient", json)?.let { context.registry.deserialize<PermissionsRecipient>(it.asObject(), context, "PermissionsRecipient")!! },
        inherited = getElement("inherited", json)!!.asValue().asBoolean()
    )
}
