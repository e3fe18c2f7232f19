/*
 * Converts a Jackson ArrayNode into a list of nullable ChannelParticipant, wrapping each element
 * in the runtime JSON type and parsing it in index order with the given context; an empty array
 * gives an empty list.
 */
package circlet.client.api.compat.impl

import runtime.json.wrapNode
import circlet.client.api.impl.parseChannelParticipant
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import circlet.client.api.ChannelParticipant

suspend fun parse_ListNullable_ChannelParticipant(context: CallContext, arrayNode: ArrayNode): List<ChannelParticipant?> {
    val result = ArrayList<ChannelParticipant?>(arrayNode.size())
    for (index in 0 until arrayNode.size()) {
        result.add(parseChannelParticipant(wrapNode(arrayNode.get(index)), context))
    }
    return result
}
