/*
 * Wraps one required channel reference in GoToEverythingSpaceNewsChannel, resolving it through
 * deserializeRef with an inline M2ChannelRecord fallback.
 */
package circlet.client.api.impl

import circlet.client.api.GoToEverythingSpaceNewsChannel
import circlet.client.api.M2ChannelRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_GoToEverythingSpaceNewsChannel(reader: JsonElement, context: CallContext): GoToEverythingSpaceNewsChannel {
    val json = reader as JsonObject
    // A missing channel key, or a null from deserializeRef, throws NullPointerException.
    return GoToEverythingSpaceNewsChannel(
        channel = getElement("channel", json)!!.let { context.registry.deserializeRef<M2ChannelRecord>(it, context) { el, c -> c.registry.deserialize<M2ChannelRecord>(el.asObject(), c, "M2ChannelRecord")!! }!! }
    )
}
