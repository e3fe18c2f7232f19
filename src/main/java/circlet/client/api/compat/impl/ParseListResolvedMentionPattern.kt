/*
 * Converts a JSON array of resolved mention patterns into a list, parsing each element in index
 * order with the shared single-pattern parser.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parseResolvedMentionPattern
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ResolvedMentionPattern
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode

private suspend fun parseListResolvedMentionPattern(arrayNode: ArrayNode, ctx: CallContext): List<ResolvedMentionPattern> {
    val result = ArrayList<ResolvedMentionPattern>()
    for (i in 0 until arrayNode.size()) {
        // The same call context is passed to every element; an empty array returns an empty list,
        // and a failing element stops the loop.
        result.add(parseResolvedMentionPattern(JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]"), ctx))
    }

    return result
}
