/*
 * Hands the JSON element and call context to parse_ChannelItemRecord, returning its result
 * unchanged.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseChannelItemRecordReference {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_ChannelItemRecord(element, context)
    }
}
