/*
 * Parses a JSON element into a channel item record by passing the element and call context
 * straight to parse_ChannelItemRecord.
 */
package circlet.code.api.impl

import circlet.client.api.impl.parse_ChannelItemRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

private object ParseRefChannelItemRecord {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_ChannelItemRecord(element, context)
    }
}
