/*
 * Constructs a ChannelTypeThread with no arguments on every call, ignoring the JSON element and
 * the context.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelTypeThread
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_ChannelTypeThread(reader: JsonElement, context: CallContext): ChannelTypeThread {
    return ChannelTypeThread()
}
