/*
 * Converts a Jackson ArrayNode into a list of nullable CPrincipal, wrapping and parsing each
 * element in index order with the shared call context; an empty array gives an empty list.
 */
package circlet.client.api.compat.impl

import runtime.json.wrapNode
import circlet.client.api.impl.parse_CPrincipal
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import circlet.client.api.CPrincipal

suspend fun parse_ListNullable_CPrincipal(context: CallContext, arrayNode: ArrayNode): List<CPrincipal?> {
    val result = ArrayList<CPrincipal?>(arrayNode.size())
    for (index in 0 until arrayNode.size()) {
        result.add(parse_CPrincipal(wrapNode(arrayNode.get(index)), context))
    }
    return result
}
