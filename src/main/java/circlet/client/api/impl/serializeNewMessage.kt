/*
 * Writes a NewMessage as a JSON object. Text, temporary id and the pending flag are always
 * written; attachments, draft tag, postpone id and mentions are added only when non-null.
 */
package circlet.client.api.impl

import circlet.client.api.Attachment
import circlet.client.api.EntityMention
import circlet.client.api.NewMessage
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeNewMessage(value: NewMessage, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("text", value.text)
    context.putString("temporaryId", value.temporaryId)
    val attachments = value.attachments
    if (attachments != null) {
        // Each attachment, like each mention below, becomes a nested object through
        // serializePolymorphic, in list order.
        context.putArray("attachments") { for (item in attachments) addObject { serializePolymorphic(item, this, registry) } }
    }
    // pending is written unconditionally, so false appears explicitly.
    context.putBoolean("pending", value.pending)
    val draftTag = value.draftTag
    if (draftTag != null) {
        context.putString("draftTag", draftTag)
    }
    val postponeId = value.postponeId
    if (postponeId != null) {
        context.putString("postponeId", postponeId)
    }
    val mentions = value.mentions
    if (mentions != null) {
        context.putArray("mentions") { for (item in mentions) addObject { serializePolymorphic(item, this, registry) } }
    }
}
