/*
 * Parses a response element as a GoToEverythingChannelReaderData record batch, passing that type
 * name to parseRecordBatch. RecentsRequest uses it as the parser for recents calls.
 */
package circlet.client.api.impl

import circlet.client.api.GoToEverythingChannelReaderData
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RecentsParser : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        return parseRecordBatch<GoToEverythingChannelReaderData>(element, context, "GoToEverythingChannelReaderData")
    }
}
