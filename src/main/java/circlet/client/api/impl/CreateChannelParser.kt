package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Maps a createChannel response element to a Channel via parseCreateChannelResponse.
 */
public suspend fun createChannelParser(element: JsonElement, context: CallContext): Channel {
    val result = parseCreateChannelResponse(element, context)
    return result
}
