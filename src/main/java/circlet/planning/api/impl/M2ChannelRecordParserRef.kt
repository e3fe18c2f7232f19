/*
 * Adapts parse_M2ChannelRecord to the CptReference interface, so an M2ChannelRecord can be parsed
 * from JSON through one shared singleton.
 */
package circlet.planning.api.impl

import circlet.client.api.M2ChannelRecord
import circlet.client.api.impl.parse_M2ChannelRecord
import circlet.platform.api.CallContext

import runtime.json.JsonElement

internal object M2ChannelRecordParserRef : CptReference<M2ChannelRecord, M2ChannelRecord> {
    override suspend fun invoke(element: JsonElement, context: CallContext): M2ChannelRecord = parse_M2ChannelRecord(element, context)
}
