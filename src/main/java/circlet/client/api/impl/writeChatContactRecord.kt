/*
 * Writes a ChatContactRecord into a JSON builder field by field. Required fields are always
 * written. Each nullable property is first copied into a local so Kotlin can smart-cast it, then
 * written only when not null, so its key is absent from the output rather than null. Dates go out
 * as epoch milliseconds, while draftTime and lastChildMessageTime are already longs and are
 * written unchanged.
 */
package circlet.client.api.impl

import circlet.client.api.MessageInfo
import circlet.client.api.chat.CImplicitArenaId
import circlet.client.api.chat.ChannelContactInfo
import circlet.client.api.chat.ChannelKey
import circlet.client.api.chat.ChannelType
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.M2UnreadStatus
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.toEpochMillis
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun writeChatContactRecord(value: ChatContactRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putBoolean("archived", value.archived)
    context.putString("key", value.key)
    // details is required and uses serializeChatContactDetails directly; lastMessage and
    // unreadStatus below go through serializePolymorphic.
    context.putObject("details") { serializeChatContactDetails(value.details, this, registry) }
    context.putString("channelType", value.channelType)
    val lastMessage = value.lastMessage
    if (lastMessage != null) context.putObject("lastMessage") { serializePolymorphic(lastMessage, this, registry) }
    val unreadStatus = value.unreadStatus
    if (unreadStatus != null) context.putObject("unreadStatus") { serializePolymorphic(unreadStatus, this, registry) }
    val readTime = value.readTime
    if (readTime != null) context.putLong("readTime", readTime.toEpochMillis())
    // subscribedSince is required, unlike readTime above, so it is always written as epoch
    // milliseconds.
    context.putLong("subscribedSince", value.subscribedSince.toEpochMillis())
    context.putBoolean("pinned", value.pinned)
    val pinnedPrevId = value.pinnedPrevId
    if (pinnedPrevId != null) context.putString("pinnedPrevId", pinnedPrevId)
    val draft = value.draft
    if (draft != null) context.putString("draft", draft)
    val draftTime = value.draftTime
    if (draftTime != null) context.putLong("draftTime", draftTime)
    val lastChildMessageTime = value.lastChildMessageTime
    if (lastChildMessageTime != null) context.putLong("lastChildMessageTime", lastChildMessageTime)
    val deleted = value.deleted
    // For the nullable booleans, an absent key means null, not false: a record with deleted =
    // false still writes the key.
    if (deleted != null) context.putBoolean("deleted", deleted)
    val muted = value.muted
    if (muted != null) context.putBoolean("muted", muted)
    val permissionsId = value.permissionsId
    if (permissionsId != null) context.putString("permissionsId", permissionsId)
    val chatArchived = value.chatArchived
    if (chatArchived != null) context.putBoolean("chatArchived", chatArchived)
    val temporaryId = value.temporaryId
    if (temporaryId != null) context.putString("temporaryId", temporaryId)
    // arenaId comes last in the output, after every optional field.
    context.putString("arenaId", value.arenaId)
}
