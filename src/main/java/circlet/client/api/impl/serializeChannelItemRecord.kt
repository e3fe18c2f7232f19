/*
 * Writes a channel item record field by field in a fixed order. The fields text, author, created,
 * time, arenaId, id and archived are always written. Every nullable field is checked and left out
 * entirely when null. References are flattened to fullId() strings, dates go through
 * serializeKDateTime, and details, author, attachments, suggestedParticipants and mentions go
 * through serializePolymorphic.
 */
package circlet.client.api.impl

import circlet.client.api.AttachmentInfo
import circlet.client.api.CPrincipal
import circlet.client.api.ChannelItemRecord
import circlet.client.api.EntityMention
import circlet.client.api.M2ItemContentDetails
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeChannelItemRecord(value: ChannelItemRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("text", value.text)
    val details = value.details
    if (details != null) {
        context.putObject("details") { serializePolymorphic(details, this, registry) }
    }
    context.putObject("author") { serializePolymorphic(value.author, this, registry) }
    context.putObject("created") { serializeKDateTime(value.created, this, registry) }
    // The time value is written as a plain long, separately from created, which is a nested date
    // object.
    context.putLong("time", value.time)
    val reactions = value.reactions
    if (reactions != null) {
        // Reactions, thread and projectedItem are references, so only their fullId() strings are
        // written here.
        context.putString("reactions", reactions.fullId())
    }
    val thread = value.thread
    if (thread != null) {
        context.putString("thread", thread.fullId())
    }
    val projectedItem = value.projectedItem
    if (projectedItem != null) {
        context.putString("projectedItem", projectedItem.fullId())
    }
    val attachments = value.attachments
    if (attachments != null) {
        // Each non-null list becomes an array of objects in list order. A non-null empty list
        // still writes an empty array, while a null list leaves the key out.
        context.putArray("attachments") { for (item in attachments) addObject { serializePolymorphic(item, this, registry) } }
    }
    val externalId = value.externalId
    if (externalId != null) {
        context.putString("externalId", externalId)
    }
    val pending = value.pending
    if (pending != null) {
        context.putBoolean("pending", pending)
    }
    context.putString("arenaId", value.arenaId)
    context.putString("id", value.id)
    context.putBoolean("archived", value.archived)
    val temporaryId = value.temporaryId
    if (temporaryId != null) {
        context.putString("temporaryId", temporaryId)
    }
    val edited = value.edited
    if (edited != null) {
        // The edited date reuses serializeKDateTime like created, so both dates share one JSON
        // shape.
        context.putObject("edited") { serializeKDateTime(edited, this, registry) }
    }
    val pinned = value.pinned
    if (pinned != null) {
        context.putBoolean("pinned", pinned)
    }
    val suggestedParticipants = value.suggestedParticipants
    if (suggestedParticipants != null) {
        context.putArray("suggestedParticipants") { for (item in suggestedParticipants) addObject { serializePolymorphic(item, this, registry) } }
    }
    val mentions = value.mentions
    if (mentions != null) {
        context.putArray("mentions") { for (item in mentions) addObject { serializePolymorphic(item, this, registry) } }
    }
    val channelId = value.channelId
    if (channelId != null) {
        context.putString("channelId", channelId)
    }
    val importerAppId = value.importerAppId
    if (importerAppId != null) {
        context.putString("importerAppId", importerAppId)
    }
}
