/*
 * Exposes parse_M2ChannelRecord as an invokable object, so the shared instance maps an element and
 * context to an M2ChannelRecord.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.M2ChannelRecord

class ParseRefM2ChannelRecord
{
    companion object
    {
        val instance = ParseRefM2ChannelRecord()
    }

    suspend operator fun invoke(element: JsonElement, context : CallContext) : M2ChannelRecord
    {
        return parse_M2ChannelRecord(element, context)
    }
}
