package circlet.client.api.impl

import circlet.client.api.M2ChannelRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

/**
 * Maps a createChannel response element to a channel ref via parseRef, as M2Proxy.createChannel
 * reads it.
 */
public suspend fun createChannelParser(element: JsonElement, context: CallContext): Ref<M2ChannelRecord> {
    return parseRef<M2ChannelRecord>(element, context, "M2ChannelRecord")
}
