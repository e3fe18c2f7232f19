/*
 * Decodes a chatRecentPublicChannels reply as a record batch of GoToEverythingChannelData, naming
 * that type by string for the shared parseRecordBatch helper.
 */
package circlet.client.api.impl

import circlet.client.api.GoToEverythingChannelData
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class FindEverythingProxyChatRecentPublicChannelsResultParser : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        return parseRecordBatch<GoToEverythingChannelData>(element, context, "GoToEverythingChannelData")
    }
}
