/*
 * Wraps parse_M2ChannelRecord from the client package as a callable object whose suspend invoke
 * passes element and context through, returning Any?.
 */
package circlet.code.api.impl

import circlet.client.api.impl.parse_M2ChannelRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ParseRefM2ChannelRecord {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_M2ChannelRecord(element, context)
    }

    companion object {
        val instance = ParseRefM2ChannelRecord()
    }
}
