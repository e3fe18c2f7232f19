/*
 * Builds an AttachmentInfo whose only field is an optional attachment. It is deserialized through
 * the registry as "Attachment" when present and is null when the key is absent.
 */
package circlet.client.api.impl

import circlet.client.api.Attachment
import circlet.client.api.AttachmentInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_AttachmentInfo(reader: JsonElement, context: CallContext): AttachmentInfo {
    val json = reader as JsonObject
    return AttachmentInfo(
        attachment = getElement("attachment", json)?.let { context.registry.deserialize<Attachment>(it.asObject(), context, "Attachment")!! }
    )
}
