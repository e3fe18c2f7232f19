/*
 * Turns a JSON object into a ChatContactRecord, including its sealed ChatContactDetails.
 * parse_ChatContactRecord reads id, archived, key, details, channelType, subscribedSince, pinned
 * and arenaId as required members and leaves the rest null when absent. The details member is not
 * sent to the registry but to parseChatContactDetails. That function switches on a "className"
 * string to pick a subclass and builds each field itself, resolving profiles, apps and parent
 * records through registry.deserializeRef. A Thread's parent is again a ChatContactRecord, so
 * contacts can nest through the registry.
 */
package circlet.client.api.impl

import runtime.json.elements
import runtime.json.asText2
import runtime.json.asInt
import runtime.json.JsonArray
import circlet.client.api.apps.ES_App
import circlet.client.api.TD_MemberProfile
import circlet.client.api.PrivateFeedColor
import circlet.client.api.M2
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
    // channelType is kept as plain text. readTime and subscribedSince are read with asLong and
    // converted by toKotlinXDateTime, while draftTime and lastChildMessageTime stay raw Longs.
    // lastMessage and unreadStatus are built inline through the registry under "MessageInfo" and
    // "M2UnreadStatus", and details receives the same context so its nested refs resolve against
    // the same registry.
    return ChatContactRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() },
        key = getElement("key", json)!!.let { it.asValue().asText() },
        details = getElement("details", json)!!.let { parseChatContactDetails(it, context) },
        channelType = getElement("channelType", json)!!.let { it.asValue().asText() },
        lastMessage = getElement("lastMessage", json)?.let { context.registry.deserialize<MessageInfo>(it.asObject(), context, "MessageInfo")!! },
        unreadStatus = getElement("unreadStatus", json)?.let { context.registry.deserialize<M2UnreadStatus>(it.asObject(), context, "M2UnreadStatus")!! },
        readTime = getElement("readTime", json)?.let { it.asLong().toKotlinXDateTime() },
        subscribedSince = getElement("subscribedSince", json)!!.let { it.asLong().toKotlinXDateTime() },
        pinned = getElement("pinned", json)!!.let { it.asValue().asBoolean() },
        pinnedPrevId = getElement("pinnedPrevId", json)?.let { it.asValue().asText() },
        draft = getElement("draft", json)?.let { it.asValue().asText() },
        draftTime = getElement("draftTime", json)?.let { it.asValue().asLong() },
        lastChildMessageTime = getElement("lastChildMessageTime", json)?.let { it.asValue().asLong() },
        deleted = getElement("deleted", json)?.let { it.asValue().asBoolean() },
        muted = getElement("muted", json)?.let { it.asValue().asBoolean() },
        permissionsId = getElement("permissionsId", json)?.let { it.asValue().asText() },
        chatArchived = getElement("chatArchived", json)?.let { it.asValue().asBoolean() },
        temporaryId = getElement("temporaryId", json)?.let { it.asValue().asText() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}

/**
 * A chat contact's details, a sealed class whose "className" (the subclass's simple name, as
 * serializeChatContactDetails writes it) picks the variant; it is not a registry class.
 */
suspend fun parseChatContactDetails(element: JsonElement, context: CallContext): ChatContactDetails {
    // A value that is not a JSON object fails this cast. The className lookup below uses safe
    // calls, so a missing key reaches the null branch rather than throwing.
    val json = element as JsonObject
    // Each branch reads only its own subclass's fields, and Conversation's users must be an array
    // whose items each resolve through deserializeRef as a TD_MemberProfile. Thread and Default
    // turn an absent isMuted into false instead of null, so
    // {"className":"Thread","parent":…,"message":…} yields isMuted false and unreadCount null. In
    // Default, access and color go through enumValueOf, which throws IllegalArgumentException on
    // an unknown name. extraTag, when present, needs both a "primary" and a "secondary" string.
    return when (val className = getElement("className", json)?.asValue()?.asText2()) {
        "Profile" -> ChatContactDetails.Profile(
            user = getElement("user", json)!!.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! }
        )
        "Conversation" -> ChatContactDetails.Conversation(
            users = getElement("users", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! } }
        )
        "App" -> ChatContactDetails.App(
            app = getElement("app", json)!!.let { context.registry.deserializeRef<ES_App>(it, context) { el, c -> c.registry.deserialize<ES_App>(el.asObject(), c, "ES_App")!! }!! },
            name = getElement("name", json)?.let { it.asValue().asText2() }
        )
        "Thread" -> ChatContactDetails.Thread(
            parent = getElement("parent", json)!!.let { context.registry.deserializeRef<ChatContactRecord>(it, context) { el, c -> c.registry.deserialize<ChatContactRecord>(el.asObject(), c, "ChatContactRecord")!! }!! },
            message = getElement("message", json)!!.let { context.registry.deserialize<MessageInfo>(it.asObject(), context, "MessageInfo")!! },
            lastReply = getElement("lastReply", json)?.let { context.registry.deserialize<MessageInfo>(it.asObject(), context, "MessageInfo")!! },
            pinned = getElement("pinned", json)?.let { it.asValue().asBoolean() },
            unread = getElement("unread", json)?.let { it.asValue().asBoolean() },
            isMuted = getElement("isMuted", json)?.let { it.asValue().asBoolean() } ?: false,
            unreadCount = getElement("unreadCount", json)?.let { it.asValue().asInt() }
        )
        "Default" -> ChatContactDetails.Default(
            type = getElement("type", json)!!.asValue().asText2(),
            name = getElement("name", json)!!.asValue().asText2(),
            subtitle = getElement("subtitle", json)?.let { it.asValue().asText2() },
            url = getElement("url", json)?.let { it.asValue().asText2() },
            access = getElement("access", json)?.let { enumValueOf<M2.Access>(it.asValue().asText2()) },
            color = getElement("color", json)?.let { enumValueOf<PrivateFeedColor>(it.asValue().asText2()) },
            isMuted = getElement("isMuted", json)?.let { it.asValue().asBoolean() } ?: false,
            extraTag = getElement("extraTag", json)?.let { it.asObject().let { tag -> ChatContactDetails.Default.ExtraTag(getElement("primary", tag)!!.asValue().asText2(), getElement("secondary", tag)!!.asValue().asText2()) } }
        )
        // error throws IllegalStateException. A missing className fails with the first message,
        // and an unknown one such as "Foo" fails with "Class name is not recognized: Foo".
        null -> error("Class name is not found")
        else -> error("Class name is not recognized: $className")
    }
}
