/*
 * Builds a ChannelMessageMenuActionContext from two required members. Each member goes to its own
 * parser, parseChannelIdentifier or parseChatMessageIdentifier, rather than to the registry, and
 * only the element is passed, not the call context.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChatMessageIdentifier
import circlet.client.api.apps.ChannelMessageMenuActionContext
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_ChannelMessageMenuActionContext(reader: JsonElement, context: CallContext): ChannelMessageMenuActionContext {
    val json = reader as JsonObject
    return ChannelMessageMenuActionContext(
        channelIdentifier = getElement("channelIdentifier", json)!!.let { parseChannelIdentifier(it) },
        messageIdentifier = getElement("messageIdentifier", json)!!.let { parseChatMessageIdentifier(it) }
    )
}
