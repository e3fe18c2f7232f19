/*
 * Wraps the imported parse_M2ChannelRecord as a suspend function object with a nullable
 * M2ChannelRecord result, so it can be passed where such a parser value is expected.
 */
package circlet.planning.api.impl

import circlet.client.api.M2ChannelRecord
import circlet.client.api.impl.parse_M2ChannelRecord

object ParseRefNullableM2ChannelRecord :
    suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> M2ChannelRecord? {
    override suspend fun invoke(
        element: runtime.json.JsonElement,
        context: circlet.platform.api.CallContext
    ): M2ChannelRecord? {
        return parse_M2ChannelRecord(element, context)
    }
}
