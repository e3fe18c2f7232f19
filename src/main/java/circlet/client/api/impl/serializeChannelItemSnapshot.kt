package circlet.client.api.impl

import circlet.client.api.AttachmentInfo
import circlet.client.api.CPrincipal
import circlet.client.api.ChannelItemSnapshot
import circlet.client.api.EntityMention
import circlet.client.api.M2ItemContentDetails
import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * Writes a snapshot with a subset of the record's fields. The fields id, text, author, created and
 * time are always written. The fields channelId, details, attachments, mentions and projectedItem
 * are written only when non-null. Unlike in serializeChannelItemRecord, projectedItem here is a
 * nested object through serializePolymorphic rather than a fullId() string.
 */
fun serializeChannelItemSnapshot(value: ChannelItemSnapshot, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    val channelId = value.channelId
    if (channelId != null) {
        context.putString("channelId", channelId)
    }
    context.putString("text", value.text)
    val details = value.details
    if (details != null) {
        context.putObject("details") { serializePolymorphic(details, this, registry) }
    }
    context.putObject("author") { serializePolymorphic(value.author, this, registry) }
    context.putObject("created") { serializeKDateTime(value.created, this, registry) }
    context.putLong("time", value.time)
    val attachments = value.attachments
    if (attachments != null) {
        // Arrays keep list order. An empty list writes an empty array, while a null list leaves
        // the key out.
        context.putArray("attachments") { for (item in attachments) addObject { serializePolymorphic(item, this, registry) } }
    }
    val mentions = value.mentions
    if (mentions != null) {
        context.putArray("mentions") { for (item in mentions) addObject { serializePolymorphic(item, this, registry) } }
    }
    val projectedItem = value.projectedItem
    if (projectedItem != null) {
        context.putObject("projectedItem") { serializePolymorphic(projectedItem, this, registry) }
    }
}
