/*
 * Builds a DocumentAccessRecipient from a JSON object, delegating the access type and recipient to
 * the context's registry and reading the inherited flag directly.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentAccessRecipient
import circlet.client.api.DocumentSharingAccessType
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

suspend fun parseDocumentAccessRecipient(reader: JsonElement, context: CallContext): DocumentAccessRecipient {
    val json = reader as JsonObject
    // accessType and recipient may be absent and then stay null; if present, registry.deserialize
    // must return non-null or !! throws. inherited is required.
    return DocumentAccessRecipient(
        accessType = getElement("accessType", json)?.let { context.registry.deserialize<DocumentSharingAccessType>(it.asObject(), context, "DocumentSharingAccessType")!! },
        recipient = getElement("recipient", json)?.let { context.registry.deserialize<PermissionsRecipient>(it.asObject(), context, "PermissionsRecipient")!! },
        inherited = getElement("inherited", json)!!.asValue().asBoolean()
    )
}
