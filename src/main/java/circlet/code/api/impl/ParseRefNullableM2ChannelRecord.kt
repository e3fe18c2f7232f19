/*
 * Parses a JSON element into a channel record by passing it and the call context straight to
 * parse_M2ChannelRecord.
 */
package circlet.code.api.impl

import circlet.client.api.impl.parse_M2ChannelRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

private object ParseRefNullableM2ChannelRecord {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_M2ChannelRecord(element, context)
    }
}
