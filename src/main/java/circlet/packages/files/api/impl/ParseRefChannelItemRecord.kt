/*
 * Makes parse_ChannelItemRecord callable as an object: invoke forwards element and context
 * directly, and the field-free class is shared through INSTANCE.
 */
package circlet.packages.files.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.impl.parse_ChannelItemRecord

class ParseRefChannelItemRecord {
    suspend operator fun invoke(element: JsonElement, context: CallContext) = parse_ChannelItemRecord(element, context)
    companion object { val INSTANCE = ParseRefChannelItemRecord() }
}
