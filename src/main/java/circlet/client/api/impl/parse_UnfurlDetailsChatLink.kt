/*
 * Builds UnfurlDetailsChatLink from a required contactKey string, a required title and an optional
 * contact resolved through deserializeRef as ChatContactRecord.
 */
package circlet.client.api.impl

import circlet.client.api.UnfurlDetailsChatLink
import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_UnfurlDetailsChatLink(reader: JsonElement, context: CallContext): UnfurlDetailsChatLink {
    val json = reader as JsonObject
    // Arguments run in written order, so contactKey is checked before the contact is resolved. An
    // absent contact gives null, while a present one that resolves to null throws.
    return UnfurlDetailsChatLink(
        contactKey = getElement("contactKey", json)!!.let { it.asValue().asText() },
        contact = getElement("contact", json)?.let { context.registry.deserializeRef<ChatContactRecord>(it, context) { el, c -> c.registry.deserialize<ChatContactRecord>(el.asObject(), c, "ChatContactRecord")!! }!! },
        title = getElement("title", json)!!.let { it.asValue().asText() }
    )
}
