/*
 * Reads a ChatCustomNotificationContact from JSON, where only "contact" is required; "level",
 * "enabledFlag" and "mentionsFlag" become null when absent. The contact goes through the
 * registry's deserializeRef, together with a lambda that, when called, parses the element as a
 * ChatContactRecord object through the registry.
 */
package circlet.client.api.impl

import circlet.client.api.ChatCustomNotificationContact
import circlet.client.api.ChatNotificationLevel
import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ChatCustomNotificationContact(reader: JsonElement, context: CallContext): ChatCustomNotificationContact {
    val json = reader as JsonObject
    // The trailing !! on the contact makes a null result from deserializeRef throw, rather than
    // produce a record without a contact.
    return ChatCustomNotificationContact(
        contact = getElement("contact", json)!!.let { context.registry.deserializeRef<ChatContactRecord>(it, context) { el, c -> c.registry.deserialize<ChatContactRecord>(el.asObject(), c, "ChatContactRecord")!! }!! },
        level = getElement("level", json)?.let { ChatNotificationLevel.valueOf(it.asValue().asText()) },
        enabledFlag = getElement("enabledFlag", json)?.let { it.asValue().asBoolean() },
        mentionsFlag = getElement("mentionsFlag", json)?.let { it.asValue().asBoolean() }
    )
}
