/*
 * Adapts parse_M2ChannelRecord into a reusable suspend parser object whose declared return type is
 * a nullable M2ChannelRecord.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.M2ChannelRecord

internal object ParseRefNullableM2ChannelRecord : suspend (JsonElement, CallContext) -> M2ChannelRecord? {
    override suspend fun invoke(element: JsonElement, context: CallContext): M2ChannelRecord? = parse_M2ChannelRecord(element, context)
}
