/*
 * Writes an AttachmentInfo's attachment as a nested object via serializePolymorphic when it is
 * non-null. A null attachment leaves the object with no fields.
 */
package circlet.client.api.impl

import circlet.client.api.Attachment
import circlet.client.api.AttachmentInfo
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeAttachmentInfo(value: AttachmentInfo, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val attachment = value.attachment
    if (attachment != null) {
        context.putObject("attachment") { serializePolymorphic(attachment, this, registry) }
    }
}
