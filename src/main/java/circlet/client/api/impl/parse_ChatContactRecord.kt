package circlet.client.api.impl

import circlet.client.api.MessageInfo
import circlet.client.api.chat.CImplicitArenaId
import circlet.client.api.chat.ChannelContactInfo
import circlet.client.api.chat.ChannelKey
import circlet.client.api.chat.ChannelType
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.M2UnreadStatus
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTime
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement
import circlet.platform.api.toKotlinXDateTime

suspend fun parse_ChatContactRecord(reader: JsonElement, context: CallContext): ChatContactRecord {
    val json = reader as JsonObject
    return ChatContactRecord(
        id = getElement("id", json)!!.let { context.registry.deserialize<ChannelContactInfo>(it.asObject(), context, "ChannelContactInfo")!! },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() },
        key = getElement("key", json)!!.let { context.registry.deserialize<ChannelKey>(it.asObject(), context, "ChannelKey")!! },
        details = getElement("details", json)!!.let { context.registry.deserialize<ChatContactDetails>(it.asObject(), context, "ChatContactDetails")!! },
        channelType = getElement("channelType", json)!!.let { context.registry.deserialize<ChannelType>(it.asObject(), context, "ChannelType")!! },
        lastMessage = getElement("lastMessage", json)?.let { context.registry.deserialize<MessageInfo>(it.asObject(), context, "MessageInfo")!! },
        unreadStatus = getElement("unreadStatus", json)?.let { context.registry.deserialize<M2UnreadStatus>(it.asObject(), context, "M2UnreadStatus")!! },
        readTime = getElement("readTime", json)?.let { it.asLong().toKotlinXDateTime() },
        subscribedSince = getElement("subscribedSince", json)!!.let { it.asLong().toKotlinXDateTime() },
        pinned = getElement("pinned", json)!!.let { it.asValue().asBoolean() },
        pinnedPrevId = getElement("pinnedPrevId", json)?.let { context.registry.deserialize<ChannelContactInfo>(it.asObject(), context, "ChannelContactInfo")!! },
        draft = getElement("draft", json)?.let { it.asValue().asText() },
        draftTime = getElement("draftTime", json)?.let { it.asValue().asLong() },
        lastChildMessageTime = getElement("lastChildMessageTime", json)?.let { it.asValue().asLong() },
        deleted = getElement("deleted", json)?.let { it.asValue().asBoolean() },
        muted = getElement("muted", json)?.let { it.asValue().asBoolean() },
        permissionsId = getElement("permissionsId", json)?.let { it.asValue().asText() },
        chatArchived = getElement("chatArchived", json)?.let { it.asValue().asBoolean() },
        temporaryId = getElement("temporaryId", json)?.let { it.asValue().asText() },
        arenaId = getElement("arenaId", json)!!.let { context.registry.deserialize<CImplicitArenaId>(it.asObject(), context, "CImplicitArenaId")!! }
    )
}
