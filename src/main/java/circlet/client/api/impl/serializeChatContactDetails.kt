/*
 * Writes one ChatContactDetails subclass as a single flat object. Refs are written as full id
 * strings, enums by constant name, and message infos through serializeMessageInfo. Most nullable
 * fields are left out when null rather than written as JSON null, so a reader must treat a missing
 * key as null.
 */
package circlet.client.api.impl

import circlet.client.api.chat.ChatContactDetails
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Writes the subclass's simple name as "className" and its fields beside it, as
// parseChatContactDetails reads them.
fun serializeChatContactDetails(value: ChatContactDetails, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
    // The branch taken depends on the runtime subclass. Each branch writes only its own keys, so a
    // key such as "name" or "isMuted" can come from different fields depending on className.
    when (value) {
        is ChatContactDetails.Profile -> context.putString("user", value.user.fullId())
        is ChatContactDetails.Conversation -> context.putArray("users") { for (item in value.users) addString(item.fullId()) }
        is ChatContactDetails.App -> {
            context.putString("app", value.app.fullId())
            val name = value.name
            // name is written only when non-null.
            if (name != null) context.putString("name", name)
        }
        is ChatContactDetails.Thread -> {
            context.putString("parent", value.parent.fullId())
            // message and lastReply nest as objects written by serializeMessageInfo. lastReply is
            // skipped when null.
            context.putObject("message") { serializeMessageInfo(value.message, this, registry) }
            val lastReply = value.lastReply
            if (lastReply != null) context.putObject("lastReply") { serializeMessageInfo(lastReply, this, registry) }
            val pinned = value.pinned
            // pinned, unread and unreadCount are nullable and omitted when null, while isMuted is
            // always written.
            if (pinned != null) context.putBoolean("pinned", pinned)
            val unread = value.unread
            if (unread != null) context.putBoolean("unread", unread)
            context.putBoolean("isMuted", value.isMuted)
            val unreadCount = value.unreadCount
            if (unreadCount != null) context.putInt("unreadCount", unreadCount)
        }
        is ChatContactDetails.Default -> {
            context.putString("type", value.type)
            context.putString("name", value.name)
            val subtitle = value.subtitle
            if (subtitle != null) context.putString("subtitle", subtitle)
            val url = value.url
            if (url != null) context.putString("url", url)
            val access = value.access
            // access and color are written by enum constant name, so renaming a constant changes
            // the JSON.
            if (access != null) context.putString("access", access.name)
            val color = value.color
            if (color != null) context.putString("color", color.name)
            context.putBoolean("isMuted", value.isMuted)
            val extraTag = value.extraTag
            // extraTag is written as a nested object holding exactly its primary and secondary
            // strings.
            if (extraTag != null) context.putObject("extraTag") {
                putString("primary", extraTag.primary)
                putString("secondary", extraTag.secondary)
            }
        }
    }
}
